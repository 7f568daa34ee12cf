/*
 * Shows one student's performance records. onCreate binds the views with ButterKnife and reads the
 * title and the STUDENT_ID extra. loadPerformance then posts that id with the session's database
 * connection while a loading dialog is up. Every outcome ends in showRecords, which shows either
 * the list with its header or the no-record view with a message. That message is the server's
 * Message, the HTTP status text, or a fixed string for no network, no reply or no records.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.StudentPerformaceListAdapter;

import java.util.List;

import app.model.PerformanceRecord;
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
 * A student's performance records (STUDENT_ID; callers send the student's name under CLASS_NAME),
 * listed from the server's ListStudentPerformance, or the no-record view when there are none.
 */
public class PerformanceActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    RelativeLayout mLayoutNoRecord;
    LinearLayout mLayout;
    TextView mTxtEmpty;
    ImageView mImgHW;

    private StudentPerformaceListAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Stays 0 when the extra is missing, and that 0 is then sent as the StudentId.
     */
    private int studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("meltarex.intent.extra.CLASS_NAME");
        // A non-empty CLASS_NAME extra replaces the default performance title.
        setTitle(TextUtils.isEmpty(name) ? getString(R.string.performance) : name);
        studentId = getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID", 0);
        adapter = new StudentPerformaceListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPerformance();
        } else {
            // Without a network no request is made, and the no-record view shows the no-network
            // message.
            showRecords(false, getString(R.string.no_network));
        }
    }

    private void loadPerformance() {
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("StudentId", studentId);
        ApiClient.getInstance(this).getApiService().listStudentPerformance(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before any branch so the dialog is gone whatever the outcome.
                        loadingDialog.dismissDialog(PerformanceActivity.this);
                        if (response.isSuccessful() && response.body() != null) {
                            JsonObject reply = response.body();
                            // The StudentPerformance key must exist and hold an array. A "Success"
                            // status without it is handled like a refusal, and the server's
                            // Message is shown.
                            if (reply.get("Status").getAsString().equalsIgnoreCase("Success")
                                    && reply.has("StudentPerformance") && reply.get("StudentPerformance").isJsonArray()) {
                                List<PerformanceRecord> records = new Gson().fromJson(reply.get("StudentPerformance"),
                                        new TypeToken<List<PerformanceRecord>>() {}.getType());
                                // Clearing first keeps rows from doubling if records are loaded
                                // again into the same adapter.
                                adapter.clear();
                                adapter.addItems(records);
                                // An empty array counts as no records and shows the fixed
                                // no-performance text.
                                showRecords(!records.isEmpty(), getString(R.string.no_performance));
                            } else {
                                showRecords(false, reply.get("Message").getAsString());
                            }
                        } else {
                            // For an HTTP error or an empty body, the shown text is the response's
                            // HTTP status message.
                            showRecords(false, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(PerformanceActivity.this);
                        showRecords(false, getString(R.string.not_responding));
                    }
                });
    }

    /** Shows the list under its header, or the no-record view with the message. */
    private void showRecords(boolean any, String message) {
        // The header and the list are shown or hidden together, always opposite to the no-record
        // view. The message text is set even when the list is visible.
        mLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(any ? View.VISIBLE : View.GONE);
        mLayoutNoRecord.setVisibility(any ? View.GONE : View.VISIBLE);
        mTxtEmpty.setText(message);
    }

    @Override
    protected void onDestroy() {
        // loadingDialog is only assigned partway through onCreate, so it can still be null here.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
