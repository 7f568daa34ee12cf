/*
 * Shows the students on a trip and lets the user mark their attendance. onCreate reads an optional
 * trip id, sets up the list and requests the trip's students. Each returned student also gets a
 * {StatusId, StudentId} entry in attendanceDetails. A switch change in the list replaces that
 * student's entry with its current status, and confirming the done action posts the whole array
 * with the session trip id. The done menu is offered only when no trip id was passed in.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.DriverStudentAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.network.api.ApiClient;
import base.BaseActivity;
import app.model.StudentInfo;
import network.NetworkUtils;
import app.adapter.BooleanDeserializer;
import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class DriverAttendanceActivity extends BaseActivity {

    private LoadingDialog progressDialog;
    /**
     * Holds one {StatusId, StudentId} object per student. It is built from the load response,
     * updated on each switch change, and sent as AttendanceDetails by markAttendance.
     */
    private JsonArray attendanceDetails = new JsonArray();

    private DriverStudentAdapter studentAdapter;

    @BindView(R.id.recyclerStudents)
    RecyclerView mRecyclerView;

    /**
     * -1 means no trip was passed, so the session trip is loaded and the attendance menu is shown.
     * Any other value loads that trip and shows no menu.
     */
    private int tripId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Attendance");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            // The key check keeps tripId at -1 when the extra is absent, since getInt would
            // otherwise return 0.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TRIP_ID")) {
                tripId = getIntent().getExtras().getInt("meltarex.intent.extra.TRIP_ID");
            }
        }

        setupRecyclerView();

        loadStudents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The attendance menu is inflated only for the session trip, and its delete action is
        // hidden.
        if (tripId == -1) {
            getMenuInflater().inflate(R.menu.menu_attendance, menu);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Marking attendance goes through a confirmation dialog first.
            case R.id.action_done:
                showConfirmDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        // For example, tripId 12 sends Id "12", while tripId -1 sends the session's trip id
        // instead.
        jsonObject.addProperty("Id", (tripId == -1) ? SessionPrefs.getTripId(this) : String.valueOf(tripId));
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));

        ApiClient.getInstance(this).getApiService().getTripAttendance(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Any other Status shows the text of the server's Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray array = response.body().getAsJsonArray("Students");
                        ArrayList<StudentInfo> students = new ArrayList<>();
                        // loadStudents is called only from onCreate, so attendanceDetails starts
                        // empty and gets exactly one entry here for each returned student.
                        if (array.size() > 0) {
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            for (int i = 0; i < array.size(); i++) {
                                StudentInfo student = gson.fromJson(array.get(i).getAsJsonObject(), StudentInfo.class);
                                students.add(student);

                                JsonObject std = new JsonObject();
                                std.addProperty("StatusId", student.getStatusId());
                                std.addProperty("StudentId", student.getStudentId());

                                attendanceDetails.add(std);
                            }
                        }

                        // addItems runs even for an empty result, which leaves the list blank.
                        studentAdapter.addItems(students);
                        studentAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DriverAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is hidden after every outcome of the response.
                if (progressDialog != null)
                    progressDialog.hide(DriverAttendanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.hide(DriverAttendanceActivity.this);
            }
        });
    }

    private void markAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // The timestamp is the device's current time, formatted with the given pattern.
        jsonObject.addProperty("AttendanceDateTime", DateUtils.formatDate("MMM dd, yyyy  hh:mmaa", Calendar.getInstance().getTimeInMillis()));
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        // The session trip id is sent. The done menu item exists only when no trip id was passed,
        // and in that case the session trip is also the one that was loaded.
        jsonObject.addProperty("TripId", SessionPrefs.getTripId(this));
        // Sends the array as it stands; entries changed by switches have been moved to the end.
        jsonObject.add("AttendanceDetails", attendanceDetails);

        ApiClient.getInstance(this).getApiService().markTripAttendance(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Shows the success text, the server's Message or the HTTP reason text, depending
                // on the response.
                String message;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        message = "Attendance marked successfully.";
                    } else {
                        message = response.body().get("Message").getAsString();
                    }
                } else {
                    message = response.message();
                }

                Toast.makeText(DriverAttendanceActivity.this, message, Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.hide(DriverAttendanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.hide(DriverAttendanceActivity.this);
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        studentAdapter = new DriverStudentAdapter(new DriverStudentAdapter.OnStudentActionListener() {
            @Override
            public void onStudentClick(View view, StudentInfo student) {
                switch (view.getId()) {
                    case R.id.switch_compat:
                        // Finds the student's entry by StudentId. A student without an entry is
                        // ignored.
                        for (int i = 0; i < attendanceDetails.size(); i++) {
                            if (attendanceDetails.get(i).getAsJsonObject().get("StudentId").getAsInt() == student.getStudentId()) {
                                JsonObject std = new JsonObject();
                                std.addProperty("StudentId", student.getStudentId());
                                std.addProperty("StatusId", student.getStatusId());

                                // The old entry is removed and a new one is appended with the
                                // StatusId the StudentInfo currently holds, so the entry moves to
                                // the end. break stops the loop because the indexes have shifted.
                                attendanceDetails.remove(i);
                                attendanceDetails.add(std);
                                break;
                            }
                        }
                        break;
                    case R.id.layoutOutPass:
                        // For example, id 42 gives <outpass base>Outpass/<school code>/42.pdf,
                        // which is opened by whatever app handles ACTION_VIEW for it. This uses
                        // getId, not getStudentId.
                        String url = SessionPrefs.getOutpassBaseUrl(DriverAttendanceActivity.this) + "Outpass/" +
                                SessionPrefs.getSchoolCode(DriverAttendanceActivity.this) + "/" + student.getId() + ".pdf";

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        break;
                }
            }

            @Override
            public void onSwitchChanged(View view, StudentInfo holder, boolean isChecked) {
                // Does the same replacement as the click handler, but when the switch's checked
                // state changes. isChecked is not read; the status comes from the StudentInfo.
                if (view.getId() == R.id.switch_compat) {
                    for (int i = 0; i < attendanceDetails.size(); i++) {
                        if (attendanceDetails.get(i).getAsJsonObject().get("StudentId").getAsInt() == holder.getStudentId()) {
                            JsonObject std = new JsonObject();
                            std.addProperty("StudentId", holder.getStudentId());
                            std.addProperty("StatusId", holder.getStatusId());

                            attendanceDetails.remove(i);
                            attendanceDetails.add(std);
                            break;
                        }
                    }
                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is attached up front, and loadStudents adds items to it later.
        mRecyclerView.setAdapter(studentAdapter);
    }

    public void showConfirmDialog() {
        // The dialog is not cancelable, so it closes only through No or Yes. Yes sends attendance
        // at once.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setCancelable(false)
                .setMessage("Are you sure you want to mark attendance ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markAttendance();
                    }
                }).create();
        alertDialog.show();
    }
}
