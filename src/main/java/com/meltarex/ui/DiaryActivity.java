package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.DiaryAdapter;

import java.util.List;

import app.model.DiaryEntry;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A class's planner (diary) entries, newest as the server sends them: a teacher's period
 * (TEACHER_CLASS_ID, with CLASS_ID, CLASS_NAME and SUBJECT) lists that period's entries, a class
 * alone (CLASS_ID, e.g. the parent's "Planner") the whole class's.
 */
public class DiaryActivity extends BaseActivity {

    private DiaryAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("meltarex.intent.extra.CLASS_NAME");
        setTitle(AppUtils.formatTitle(TextUtils.isEmpty(className) ? "Planner" : "Planner - " + className));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiaryAdapter(null);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        int teacherClassId = getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        if (teacherClassId > 0) {
            body.addProperty("TeacherClassId", teacherClassId);
        } else {
            body.addProperty("ClassId", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", 0));
        }
        ServerCall.send(this, progressDialog, teacherClassId > 0
                        ? ApiClient.getInstance(this).getApiService().getDairyEntries(AppUtils.getAuthToken(this), body)
                        : ApiClient.getInstance(this).getApiService().getDairyEntriesForClass(AppUtils.getAuthToken(this), body),
                answer -> {
                    List<DiaryEntry> entries = new Gson().fromJson(answer.get("DairyEnteries"), new TypeToken<List<DiaryEntry>>() {}.getType());
                    adapter.addItems(entries);
                    mTxtEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
