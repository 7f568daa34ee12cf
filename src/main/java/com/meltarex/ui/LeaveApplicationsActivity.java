package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.Fragment.LeaveSummaryFragment;
import com.meltarex.R;
import com.meltarex.adapter.StudentLeavesAdapter;
import com.meltarex.adapter.TeacherLeavesAdapter;

import java.util.List;

import app.adapter.BooleanDeserializer;
import app.model.LeaveItem;
import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Leave applications with their status: a student's (STUDENT_ID, from the student lists) or a
 * teacher's (TEACHER_ID, from the timetables); opened with neither (dashboard, notifications), the
 * user's own: a parent's child's, else the teacher's. Approve, Reject and the contact number act as
 * in the leave summaries.
 */
public class LeaveApplicationsActivity extends BaseActivity {

    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    private Runnable loadLeaves;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Leave Applications"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new LoadingDialog(this, "Please wait...");

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean forStudent = extras.containsKey("meltarex.intent.extra.STUDENT_ID")
                || (!extras.containsKey("meltarex.intent.extra.TEACHER_ID") && SessionPrefs.getUserType(this) == 2);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        final Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
        if (forStudent) {
            body.addProperty("StudentId", extras.containsKey("meltarex.intent.extra.STUDENT_ID")
                    ? String.valueOf(extras.getInt("meltarex.intent.extra.STUDENT_ID")) : SessionPrefs.getStudentId(this));
            final StudentLeavesAdapter adapter = new StudentLeavesAdapter((view, item, position) -> LeaveSummaryFragment
                    .onLeaveClick(this, progressDialog, view, item, SchoolApi::updateStudentLeaveStatus, loadLeaves));
            recyclerView.setAdapter(adapter);
            loadLeaves = () -> ServerCall.send(this, progressDialog,
                    ApiClient.getInstance(this).getApiService().getStudentLeaves(AppUtils.getAuthToken(this), body),
                    answer -> {
                        List<LeaveItem> leaves = gson.fromJson(answer.get("Leaves"), new TypeToken<List<LeaveItem>>() {}.getType());
                        adapter.clear();
                        adapter.addItems(leaves);
                        mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                    });
        } else {
            body.addProperty("TeacherId", extras.containsKey("meltarex.intent.extra.TEACHER_ID")
                    ? String.valueOf(extras.getInt("meltarex.intent.extra.TEACHER_ID")) : SessionPrefs.getTeacherId(this));
            final TeacherLeavesAdapter adapter = new TeacherLeavesAdapter((view, item, position) -> LeaveSummaryFragment
                    .onLeaveClick(this, progressDialog, view, item, SchoolApi::updateTeacherLeaveStatus, loadLeaves));
            recyclerView.setAdapter(adapter);
            loadLeaves = () -> ServerCall.send(this, progressDialog,
                    ApiClient.getInstance(this).getApiService().getTeacherLeaves(AppUtils.getAuthToken(this), body),
                    answer -> {
                        List<LeaveItem> leaves = gson.fromJson(answer.get("Leaves"), new TypeToken<List<LeaveItem>>() {}.getType());
                        adapter.clearLeaves();
                        adapter.addLeaves(leaves);
                        mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                    });
        }
        loadLeaves.run();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
