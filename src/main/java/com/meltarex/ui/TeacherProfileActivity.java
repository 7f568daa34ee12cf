/*
 * Fetches one teacher's profile when the screen is created and shows it as a title plus one block
 * of labelled lines. The id sent is the TEACHER_ID extra when it is non-empty, otherwise the
 * session's teacher id. FIELDS fixes which profile keys are shown, under which labels and in what
 * order.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltarex.R;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A teacher's profile (TEACHER_ID as text, from the timetable of all teachers; without it, the
 * signed-in teacher's own): the name as the title, then contact number, email, address and date of
 * birth. Numbers and addresses open the dialer or mail.
 */
public class TeacherProfileActivity extends BaseActivity {

    /**
     * Each pair is a key in the Profile object and its label; reordering the pairs reorders the
     * lines on screen.
     */
    private static final String[][] FIELDS = {{"ContactNo", "Contact No"}, {"Email", "Email"},
            {"Address", "Address"}, {"DOB", "Date of birth"}};

    private TextView txtProfile;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Profile");
        txtProfile = findViewById(R.id.txtProfile);
        progressDialog = new LoadingDialog(this, "Please wait...");
        String teacherId = getIntent().getStringExtra("meltarex.intent.extra.TEACHER_ID");
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // TextUtils.isEmpty treats an empty extra like a missing one, so both fall back to the
        // session's own teacher.
        body.addProperty("TeacherId", TextUtils.isEmpty(teacherId) ? SessionPrefs.getTeacherId(this) : teacherId);
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().retrieveTeacherProfile(AppUtils.getAuthToken(this), body),
                answer -> {
                    JsonObject profile = answer.getAsJsonObject("Profile");
                    setTitle(profile.get("Name").getAsString());
                    StringBuilder text = new StringBuilder();
                    for (String[] field : FIELDS) {
                        // Keys that are absent or JSON null are left out, so a profile with only
                        // ContactNo and DOB gives two lines.
                        if (profile.has(field[0]) && !profile.get(field[0]).isJsonNull()) {
                            text.append(field[1]).append(": ").append(profile.get(field[0]).getAsString()).append('\n');
                        }
                    }
                    // trim drops the newline appended after the last line.
                    txtProfile.setText(text.toString().trim());
                });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
