/*
 * Loads and lists the outpasses of one student. onCreate builds the request and passes it to
 * ServerCall.send together with the loading dialog. The lambda receives the parsed reply and reads
 * its OutPasses array into OutpassItem objects for the adapter. Row taps come back through the
 * adapter's listener, which tells them apart by the id of the tapped view.
 */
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
import com.meltarex.adapter.OutpassAdapter;

import java.util.List;

import app.model.OutpassItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The outpasses issued to a student (STUDENT_ID as text, from the student list; without it, the
 * signed-in parent's child). The eye shows an outpass's description; the contact number opens the
 * dialer.
 */
public class OutpassActivity extends BaseActivity {

    private OutpassAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Outpasses"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tap on the contact number dials it and a tap on the eye icon shows the outpass's
        // description; taps on other views in the row do nothing.
        adapter = new OutpassAdapter((v, item, pos) -> {
            if (v.getId() == R.id.txtContactNo) {
                AppUtils.dialNumber(this, item.getContactNo());
            } else if (v.getId() == R.id.imgEye) {
                AppUtils.showMessage(this, item.getDescription());
            }
        });
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        String studentId = getIntent().getStringExtra("meltarex.intent.extra.STUDENT_ID");
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // An empty or missing STUDENT_ID extra falls back to the student id stored in the session.
        body.addProperty("StudentId", TextUtils.isEmpty(studentId) ? SessionPrefs.getStudentId(this) : studentId);
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getAllStudentOutPasses(AppUtils.getAuthToken(this), body),
                answer -> {
                    List<OutpassItem> outpasses = new Gson().fromJson(answer.get("OutPasses"), new TypeToken<List<OutpassItem>>() {}.getType());
                    adapter.addItems(outpasses);
                    // The empty text is shown only when the reply's array has no entries.
                    mTxtEmpty.setVisibility(outpasses.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that a dialog still showing when the screen closes is taken down with
        // it.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
