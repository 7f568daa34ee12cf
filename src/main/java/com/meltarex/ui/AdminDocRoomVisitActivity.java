/*
 * Shows the doctor-room visits for one chosen day, starting with today. The `day` calendar is the
 * single state: the date picker writes it, and `loadVisits` reads it to set the header and the
 * request. Each load installs a new adapter and sends the day to the server through `ServerCall`
 * with the loading dialog. The reply fills the adapter and decides whether the empty text shows.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.DoctorVisitAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.DoctorVisit;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The doctor room's visits of one day (the dashboard's "Doctor room visit"): today's at first;
 * tapping the date picks another day.
 */
public class AdminDocRoomVisitActivity extends BaseActivity {

    /**
     * The day being shown, starting at the current time. The picker both starts from it and writes
     * the chosen date back into it, so each reopening begins at the last day picked.
     */
    private final Calendar day = Calendar.getInstance();
    private TextView txtDate;
    private TextView txtEmpty;
    private RecyclerView recyclerVisits;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_doc_room_visit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Doctor room visits");
        txtDate = findViewById(R.id.txtDate);
        txtEmpty = findViewById(R.id.txtEmpty);
        recyclerVisits = findViewById(R.id.recyclerVisits);
        recyclerVisits.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new LoadingDialog(this, "Please wait...");
        // `DatePickerDialog` and `Calendar` both count months from 0, so the picked month goes
        // straight into `day.set` without conversion; every pick reloads the list.
        txtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            loadVisits();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        loadVisits();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes, so a request still in flight
        // leaves no dialog attached to a finished window.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    private void loadVisits() {
        // The header uses the "dd MMM yyyy" pattern, but the request below sends the same day as
        // "MM/dd/yyyy". Both are formatted from the same `day`, so they always agree.
        txtDate.setText(DateUtils.formatDate("dd MMM yyyy", day.getTime()));
        // A fresh adapter each day: DoctorVisitAdapter only appends.
        DoctorVisitAdapter adapter = new DoctorVisitAdapter(null);
        recyclerVisits.setAdapter(adapter);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", DateUtils.formatDate("MM/dd/yyyy", day.getTime()));
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getDrVisitLogDatewise(AppUtils.getAuthToken(this), body),
                answer -> {
                    List<DoctorVisit> visits = new ArrayList<>();
                    // Each element of the "DrVisitLog" array is mapped to a `DoctorVisit` by field
                    // name. The whole list is collected before any of it reaches the adapter.
                    for (JsonElement row : answer.getAsJsonArray("DrVisitLog")) {
                        visits.add(new Gson().fromJson(row, DoctorVisit.class));
                    }
                    adapter.addItems(visits);
                    // The empty text shows only when the chosen day returned no visits; otherwise
                    // it is hidden, whatever an earlier day showed.
                    txtEmpty.setVisibility(visits.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }
}
