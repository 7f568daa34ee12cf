/*
 * Reads the class and date from the intent extras, sets the toolbar title and subtitle, and
 * requests that day's attendance for the class. loadAttendance shows the loading dialog and
 * dismisses it in both callbacks. On success it parses "AttendanceList" into the adapter. Every
 * error, and an empty list, goes through showMessage. That method replaces the list with a text,
 * and nothing in this class shows the list again.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AttendanceReportAdapter;

import java.util.List;

import app.model.AttendanceItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * One class's attendance on one day: each student with their status, from the server's
 * GetAttendance. Its callers (AdminAttendanceActivity, the timetables) send TEACHER_CLASS_ID,
 * SELECTED_DATE ("MMM dd, yyyy") and CLASS_NAME, which this screen reads, besides their other ids.
 */
public class AttendanceActivity extends BaseActivity {

    private AttendanceReportAdapter adapter;
    private RecyclerView recyclerAttendance;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty Bundle so the getString and getInt defaults below apply when the
        // intent has no extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The default is today in the same "MMM dd, yyyy" pattern, so the conversion below works
        // on both paths.
        String date = extras.getString("meltarex.intent.extra.SELECTED_DATE",
                DateUtils.formatDate("MMM dd, yyyy", System.currentTimeMillis()));
        setTitle(extras.getString("meltarex.intent.extra.CLASS_NAME", "Attendance"));
        getSupportActionBar().setSubtitle(date);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerAttendance = findViewById(R.id.recyclerAttendance);
        txtEmpty = findViewById(R.id.empty_text);
        adapter = new AttendanceReportAdapter(null);
        recyclerAttendance.setLayoutManager(new LinearLayoutManager(this));
        recyclerAttendance.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A missing class id becomes -1 and is sent as is. The date is converted from the
            // month-name form used in the subtitle to the numeric MM/dd/yyyy form the request
            // carries.
            loadAttendance(extras.getInt("meltarex.intent.extra.TEACHER_CLASS_ID", -1),
                    DateUtils.formatDate("MMM dd, yyyy", date, "MM/dd/yyyy"));
        } else {
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadAttendance(int teacherClassId, String attendanceDate) {
        // Shown here and dismissed at the start of both onResponse and onFailure, so no outcome
        // leaves it on screen.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("TeacherClassId", teacherClassId);
        body.addProperty("AttendanceDate", attendanceDate);
        ApiClient.getInstance(this).getApiService().getAttendance(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(AttendanceActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The students are in the "AttendanceList" array, parsed through a
                            // TypeToken into AttendanceItem objects.
                            List<AttendanceItem> students = new Gson().fromJson(response.body().get("AttendanceList"),
                                    new TypeToken<List<AttendanceItem>>() {}.getType());
                            adapter.addItems(students);
                            // An empty class is reported with a text instead of a blank list.
                            if (students.isEmpty()) {
                                showMessage("No students in this class.");
                            }
                        } else {
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(AttendanceActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    /**
     * Hides the RecyclerView so the message takes its place, whether it reports an error or an
     * empty result.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerAttendance.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Checks for null before dismissing.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
