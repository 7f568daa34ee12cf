/*
 * Lists the class-sections a work can be copied to, then copies it to the ticked ones. onCreate
 * posts the teacher, class and subject ids and adds one CheckBox per returned row, tagged with
 * that row's TeacherClassId. copyWork reads the ticked tags back and posts them with workId. Both
 * requests go through send, which checks connectivity, shows a toast for any failure, and passes
 * only replies whose Status is "Success" to the given handler. On a successful copy the server's
 * message is shown and the screen closes.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Copies a teacher's work to the teacher's other class-sections of the same subject: lists them
 * (the server's OtherClassSectionSubjectOfTeacher, "ClassSections" rows with TeacherClassId and
 * ClassName) as boxes to tick, and Copy sends the ticked ones with the work (CopyWork). Extras:
 * TEACHER_ID, TEACHER_CLASS_ID, CLASS_ID, SUBID (ints), CALL_FROM, WORK_ID.
 */
public class CopySubjectSyllabusActivity extends BaseActivity {

    private LinearLayout layoutClasses;
    private TextView mTxtEmpty;
    /**
     * Read once in onCreate; copyWork sends it unchanged.
     */
    private int workId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_subject_syllabus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Copy To Classes"));
        layoutClasses = findViewById(R.id.layoutClasses);
        mTxtEmpty = findViewById(R.id.empty_text);
        findViewById(R.id.btnCopy).setOnClickListener(v -> copyWork());
        // getExtras() is null when the screen is started without extras. The empty Bundle then
        // makes every getInt below return 0, so the request still goes out, with zero ids.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        workId = extras.getInt("meltarex.intent.extra.WORK_ID");
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("TeacherId", extras.getInt("meltarex.intent.extra.TEACHER_ID"));
        body.addProperty("TeacherClassId", extras.getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
        body.addProperty("ClassId", extras.getInt("meltarex.intent.extra.CLASS_ID"));
        body.addProperty("SubjectId", extras.getInt("meltarex.intent.extra.SUBID"));
        send(ApiClient.getInstance(this).getApiService().getOtherClassSectionSubjects(AppUtils.getAuthToken(this), body), reply -> {
            // A ClassSections value that is not an array, such as JSON null, is treated as no
            // rows, so the empty text is shown.
            JsonArray rows = reply.get("ClassSections").isJsonArray() ? reply.getAsJsonArray("ClassSections") : new JsonArray();
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                CheckBox box = new CheckBox(this);
                box.setText(row.get("ClassName").getAsString());
                // The id is stored as an Integer tag, and copyWork casts it back to Integer, so
                // the two must stay the same type.
                box.setTag(row.get("TeacherClassId").getAsInt());
                layoutClasses.addView(box);
            }
            // The empty text is visible only when zero rows came back; otherwise it is hidden.
            mTxtEmpty.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    /** Copies the work to the ticked class-sections; asks for one when none is ticked. */
    private void copyWork() {
        JsonArray ids = new JsonArray();
        // The children are cast to CheckBox and read in list order. For example, ticked boxes
        // tagged 12 and 15 give the array [12, 15].
        for (int i = 0; i < layoutClasses.getChildCount(); i++) {
            CheckBox box = (CheckBox) layoutClasses.getChildAt(i);
            if (box.isChecked()) {
                ids.add((Integer) box.getTag());
            }
        }
        // Nothing is sent when no box is ticked.
        if (ids.size() == 0) {
            Toast.makeText(this, "Please select a class.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("WorkId", workId);
        body.add("TeacherClassIds", ids);
        // The server's message is shown and the screen finishes only on success. Any failure is
        // shown by send, and the screen stays open so the user can try again.
        send(ApiClient.getInstance(this).getApiService().copyWork(AppUtils.getAuthToken(this), body), reply -> {
            Toast.makeText(this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * The success handler type that lets both requests share send's error handling.
     */
    private interface OnReply {
        void accept(JsonObject reply);
    }

    /** Sends the call when online; a "Success" answer goes to onSuccess, any other shows its message. */
    private void send(Call<JsonObject> request, OnReply onSuccess) {
        // Offline: a toast, no request, and the handler never runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body shows the HTTP reason phrase from
                // response.message().
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    onSuccess.accept(response.body());
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached for transport errors and for exceptions raised while reading the reply.
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
