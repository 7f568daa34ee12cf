/*
 * Shows one class subject's topics and keeps their ticks in step with the server. onCreate reads
 * the class, subject and teacher-class ids once into fields that both requests share, then
 * loadTopics fetches the topics. A tick or untick calls markTopic, which sends the change and
 * whose answer handler runs loadTopics again, so the list is rebuilt from what the server stored
 * rather than from the tap. Both requests go through ServerCall.send with the same progress
 * dialog, which onDestroy dismisses.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.SelectTopicAdapter;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BooleanDeserializer;
import app.model.SyllabusTopic;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The syllabus of a class's subject (CLASS_ID, SUBJECT, TEACHER_CLASS_ID; CLASS_NAME as the
 * title), one row per topic, ticked when covered. Ticking a topic marks it covered today, unticking
 * marks it not covered again.
 */
public class SyllabusCoveredNextScreen extends BaseActivity {

    /**
     * The topics of the last load; cleared before each refill so a reload replaces rather than
     * appends.
     */
    private final List<SyllabusTopic> topics = new ArrayList<>();
    private SelectTopicAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    private int classId, subjectId, teacherClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_syllabus_covered_next_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("meltarex.intent.extra.CLASS_NAME");
        getSupportActionBar().setTitle(className != null ? className : "Syllabus");
        // A missing extra gives 0 for any of the three ids, and that 0 is then sent as is.
        classId = getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", 0);
        subjectId = getIntent().getIntExtra("meltarex.intent.extra.SUBJECT", 0);
        teacherClassId = getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0);
        mTxtEmpty = findViewById(android.R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerTest);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the tapped topic and its new checked state; the view and position
        // are not used.
        adapter = new SelectTopicAdapter((view, topic, pos, isChecked) -> markTopic(topic, isChecked));
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadTopics();
    }

    private void loadTopics() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getClassSubjectSyllabus(AppUtils.getAuthToken(this), body),
                answer -> {
                    // Primitive boolean fields of SyllabusTopic are read with BooleanDeserializer
                    // instead of Gson's default handling.
                    Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                    topics.clear();
                    for (JsonElement row : answer.getAsJsonArray("ClassSyllabus")) {
                        SyllabusTopic topic = gson.fromJson(row, SyllabusTopic.class);
                        // The tick starts from the server's covered flag, so a reload shows what
                        // is stored.
                        topic.setChecked(topic.isCovered());
                        topics.add(topic);
                    }
                    // Both the adapter and the topics list are emptied first, so a reload after a
                    // mark shows each topic once.
                    adapter.clearItems();
                    adapter.addItems(topics);
                    mTxtEmpty.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /** Marks the topic covered today (checked) or not covered; the list shows the server's state after. */
    private void markTopic(SyllabusTopic topic, boolean covered) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        body.addProperty("TeacherClassId", teacherClassId);
        body.addProperty("SyllabusId", topic.getSyllabusId());
        // Only a covered mark carries a date, today's in MM/dd/yyyy; marking not covered goes to a
        // different call with no date.
        if (covered) {
            body.addProperty("CompletionDate", DateUtils.getCurrentDate("MM/dd/yyyy"));
        }
        ServerCall.send(this, progressDialog, covered
                        ? ApiClient.getInstance(this).getApiService().updateClassSyllabus(AppUtils.getAuthToken(this), body)
                        : ApiClient.getInstance(this).getApiService().markClassSyllabusIncomplete(AppUtils.getAuthToken(this), body),
                answer -> loadTopics());
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
