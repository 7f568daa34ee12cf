package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;

import java.util.List;

import app.adapter.KidsAdapter;
import app.model.Kid;
import base.BaseActivity;
import util.SessionPrefs;

/**
 * Opened after login for a teacher whose own children study at the school, or a parent with
 * wards: the wards are the login's StudentsInfo. A tap on a ward opens its dashboard; a teacher
 * may open their own instead.
 */
public class TeacherWardActivity extends BaseActivity {

    Button btnMyDashboard;
    RecyclerView recyclerWards;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_ward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose Dashboard");
        btnMyDashboard = findViewById(R.id.btnMyDashboard);
        recyclerWards = findViewById(R.id.recyclerWards);
        KidsAdapter adapter = new KidsAdapter((view, ward) -> openWard(ward));
        recyclerWards.setLayoutManager(new LinearLayoutManager(this));
        recyclerWards.setAdapter(adapter);
        List<Kid> wards = new Gson().fromJson(SessionPrefs.getStudentsJson(this), new TypeToken<List<Kid>>() {
        }.getType());
        if (wards != null) {
            adapter.addItems(wards);
        }
        // Only a teacher has a dashboard of their own here.
        btnMyDashboard.setVisibility(SessionPrefs.getUserTypeId(this) == 3 ? View.VISIBLE : View.GONE);
        btnMyDashboard.setOnClickListener(v -> startActivity(dashboard("teacher")
                .putExtra("meltarex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.getCanApprove(this))));
    }

    /** The ward becomes the session's student, and its dashboard opens as a parent's. */
    private void openWard(Kid ward) {
        SessionPrefs.setStudentId(this, String.valueOf(ward.getStudentId()));
        SessionPrefs.setClassId(this, ward.getClassId());
        startActivity(dashboard("parent")
                .putExtra("meltarex.intent.extra.STUDENT_ID", ward.getStudentId())
                .putExtra("meltarex.intent.extra.diary_item", ward)
                .putExtra("meltarex.intent.extra.name", ward.getName()));
    }

    private Intent dashboard(String userType) {
        return new Intent(this, DashboardActivityUna.class)
                .putExtra("meltarex.intent.extra.USER_TYPE", userType)
                .putExtra("meltarex.intent.extra.CALL_FROM", "TeacherWard");
    }
}
