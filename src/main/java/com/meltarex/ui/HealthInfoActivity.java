/*
 * Lists a student's health checkups and shows one checkup's details on tap. onCreate posts the
 * session's DbCon and the STUDENT_ID extra to getStudentHealthCard, and turns each element of
 * HealthCards into a HealthRecord for the adapter. The adapter calls back onCheckupClick, which
 * asks getStudentHealthCardDetails for that row's HealthCardId and shows the answer in a dialog.
 * Both requests share one loading dialog.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.HealthCheckupAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.HealthRecord;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A student's health checkups (the dashboard's "Health Info", with the student's id under
 * meltarex.intent.extra.STUDENT_ID): the date, weight and height of each; tapping one shows the
 * findings of that checkup.
 */
public class HealthInfoActivity extends BaseActivity implements HealthCheckupAdapter.OnCheckupClickListener {

    private HealthCheckupAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Health Info");
        txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recyclerHealth = findViewById(R.id.recyclerHealth);
        recyclerHealth.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the click listener, which is how a tapped row reaches
        // onCheckupClick.
        adapter = new HealthCheckupAdapter(this);
        recyclerHealth.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Without the extra, the id defaults to 0 and is sent as is.
        body.addProperty("StudentId", getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getStudentHealthCard(AppUtils.getAuthToken(this), body),
                answer -> {
                    List<HealthRecord> checkups = new ArrayList<>();
                    JsonArray rows = answer.getAsJsonArray("HealthCards");
                    // Each array element is parsed on its own into a HealthRecord. An empty
                    // HealthCards array leaves the list empty and shows txtEmpty.
                    for (JsonElement row : rows) {
                        checkups.add(new Gson().fromJson(row, HealthRecord.class));
                    }
                    adapter.addVisits(checkups);
                    txtEmpty.setVisibility(checkups.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    /** Asks for the whole checkup and shows its findings. */
    @Override
    public void onCheckupClick(View view, HealthRecord checkup, int position) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("HealthCardId", checkup.getHealthCardId());
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getStudentHealthCardDetails(AppUtils.getAuthToken(this), body),
                answer -> {
                    // The details come back as a single HealthCardDetails object, parsed into the
                    // same HealthRecord type as the list rows.
                    HealthRecord details = new Gson().fromJson(answer.get("HealthCardDetails"), HealthRecord.class);
                    // The visit date is read with a month/day/year-with-time pattern and shown as
                    // a short month name, day and year, so the time of day is dropped from the
                    // title.
                    new AlertDialog.Builder(this)
                            .setTitle("Checkup of " + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", details.getDateOfVisit(), "MMM dd, yyyy"))
                            .setMessage("Weight: " + details.getGenWeight() + " kg\n"
                                    + "Height: " + details.getGenHeight() + " cm\n"
                                    + "Hair: " + details.getGenHair() + "\n"
                                    + "Anemia: " + (details.isGenAnemia() ? "Yes" : "No") + "\n"
                                    + "Other findings: " + details.getGenOtherFindings() + "\n"
                                    + "Observed by: " + details.getObserverName())
                            .setPositiveButton("OK", null)
                            .show();
                });
    }
}
