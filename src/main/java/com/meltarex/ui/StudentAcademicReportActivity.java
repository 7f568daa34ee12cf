/*
 * Loads and lists the academic report for one subject of a class, either for one student or for
 * the whole class. onCreate reads the intent extras and builds the title and the request body. It
 * picks the single-student or all-students endpoint by STUDENT_ID. The call goes to
 * ServerCall.send with the loading dialog and a handler that fills StudentsAcademicReportAdapter
 * from the answer's AcademicReport array. onDestroy dismisses the same dialog.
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
import com.meltarex.adapter.StudentsAcademicReportAdapter;

import java.util.List;

import app.model.AcademicReportRecord;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The academic report of a class's subject (CLASS_ID, SUBID, SUBJECT): for one student (STUDENT_ID,
 * with the name) or, with STUDENT_ID -1, for every student of the class, the homework, assignments
 * and tests submitted and the online classes and tests attended, each against its total.
 */
public class StudentAcademicReportActivity extends BaseActivity {

    private StudentsAcademicReportAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing STUDENT_ID defaults to -1, which selects the whole-class report.
        int studentId = getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID", -1);
        String subject = getIntent().getStringExtra("meltarex.intent.extra.SUBJECT");
        String name = getIntent().getStringExtra("meltarex.intent.extra.name");
        // The name is used only for a single student: with STUDENT_ID 12, a name and subject
        // "Maths", the title is the name followed by " - Maths"; with STUDENT_ID -1 it is
        // "Academic Report - Maths", and with no subject the suffix is dropped.
        String title = studentId == -1 || TextUtils.isEmpty(name) ? "Academic Report" : name;
        setTitle(AppUtils.formatTitle(TextUtils.isEmpty(subject) ? title : title + " - " + subject));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentsAcademicReportAdapter(null);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Missing class or subject ids are sent as 0.
        body.addProperty("ClassId", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", 0));
        body.addProperty("SubjectId", getIntent().getIntExtra("meltarex.intent.extra.SUBID", 0));
        // StudentId is sent only with the single-student call; the class-wide call carries class
        // and subject alone.
        if (studentId != -1) {
            body.addProperty("StudentId", studentId);
        }
        ServerCall.send(this, progressDialog, studentId == -1
                        ? ApiClient.getInstance(this).getApiService().getAllStudentAcademicReport(AppUtils.getAuthToken(this), body)
                        : ApiClient.getInstance(this).getApiService().getStudentAcademicReport(AppUtils.getAuthToken(this), body),
                answer -> {
                    // The handler reads AcademicReport directly from the answer that
                    // ServerCall.send passes in.
                    List<AcademicReportRecord> report = new Gson().fromJson(answer.get("AcademicReport"), new TypeToken<List<AcademicReportRecord>>() {}.getType());
                    adapter.addItems(report);
                    mTxtEmpty.setVisibility(report.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, because the request may still be
        // running when the screen closes.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
