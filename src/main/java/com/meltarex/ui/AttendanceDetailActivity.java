/*
 * Reads an attendance record id from the intent and fetches that record's detail, then fills a
 * RecyclerView with the returned periods. loadDetail shows the loading dialog and dismisses it in
 * both callbacks. Network, HTTP and server errors, and an empty result, all go through
 * showMessage. That method swaps the list for a text.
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
import com.meltarex.adapter.AttandanceDetailAdapter;

import java.util.List;

import app.model.AttendanceDetail;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The detail of one class's attendance for a day (ID: its attendance record; EXTRA_TITLE: the
 * class): the day's periods with their subject, topic and whether the teacher was present, from
 * the server's AutoAttendanceDetail.
 */
public class AttendanceDetailActivity extends BaseActivity {

    /**
     * The same adapter type as the student attendance screen, created here without a click
     * listener.
     */
    private AttandanceDetailAdapter adapter;
    private RecyclerView recyclerDetail;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AppUtils.EXTRA_TITLE);
        // Falls back to a fixed title when the caller sends no EXTRA_TITLE.
        setTitle(title != null ? title : "Attendance Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerDetail = findViewById(R.id.recyclerDetail);
        txtEmpty = findViewById(R.id.empty_text);
        adapter = new AttandanceDetailAdapter(null);
        recyclerDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerDetail.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // When offline no request is made, and the message replaces the empty list.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A missing ID extra becomes -1, which is still sent to the server.
            loadDetail(getIntent().getIntExtra("meltarex.intent.extra.ID", -1));
        } else {
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadDetail(int id) {
        // Dismissed at the start of both callbacks, so the dialog closes on success and on
        // failure.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The record id is the only filter besides the DbCon value from the session.
        body.addProperty("Id", id);
        ApiClient.getInstance(this).getApiService().getAutoAttendanceDetail(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(AttendanceDetailActivity.this);
                        // An HTTP error or an empty body shows Retrofit's status message.
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The periods come from the "AttendanceDetails" array, parsed through
                            // a TypeToken.
                            List<AttendanceDetail> periods = new Gson().fromJson(response.body().get("AttendanceDetails"),
                                    new TypeToken<List<AttendanceDetail>>() {}.getType());
                            adapter.addItems(periods);
                            // An empty array is reported as text rather than as a blank list.
                            if (periods.isEmpty()) {
                                showMessage("No details to show.");
                            }
                        } else {
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(AttendanceDetailActivity.this);
                        // A network or parsing failure shows the generic not-responding text.
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    /**
     * Hides the list whenever a message is shown, so the text is the only content left.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerDetail.setVisibility(View.GONE);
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
