/*
 * Loads one attendee's answers for a schedule and lists them. It takes the schedule and student
 * ids from the intent extras, posts them to the server, and fills the adapter on a Success reply.
 * On no network, an error, a failure or an empty list, showMessage replaces the list with a text.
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
import com.meltarex.adapter.ViewStudentTestDetailAdapter;

import java.util.List;

import app.model.StudentAnswer;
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
 * What one attendee of an online schedule did there (ID: the schedule, STUDENT_ID): their answers,
 * from the server's ScheduleAttendListDetail, or a message when there are none.
 */
public class ScheduleAttendedDetailActivity extends BaseActivity {

    private ViewStudentTestDetailAdapter adapter;
    private RecyclerView recyclerAnswers;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_attended_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Attendance Detail");
        recyclerAnswers = findViewById(R.id.recyclerAnswers);
        txtEmpty = findViewById(R.id.empty_text);
        // The adapter starts with no list; the answers are added once the reply arrives.
        adapter = new ViewStudentTestDetailAdapter(null);
        recyclerAnswers.setLayoutManager(new LinearLayoutManager(this));
        recyclerAnswers.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The network is checked only here, at creation; without it no request is made and the
        // screen only shows the message.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadDetail();
        } else {
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadDetail() {
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // A missing extra is sent as -1 for the schedule or student id.
        body.addProperty("ScheduleId", getIntent().getIntExtra("meltarex.intent.extra.ID", -1));
        body.addProperty("StudentId", getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID", -1));
        ApiClient.getInstance(this).getApiService().getScheduleAttendanceDetail(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is dismissed before the reply is examined, so every outcome
                        // closes it.
                        loadingDialog.dismissDialog(ScheduleAttendedDetailActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The StudentAnswers array is read into a typed list through a
                            // TypeToken, because a plain List class would lose the element type.
                            List<StudentAnswer> answers = new Gson().fromJson(response.body().get("StudentAnswers"),
                                    new TypeToken<List<StudentAnswer>>() {}.getType());
                            adapter.addItems(answers);
                            // An empty list still goes to the adapter, but the message then hides
                            // the list.
                            if (answers.isEmpty()) {
                                showMessage("No answers to show.");
                            }
                        } else {
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(ScheduleAttendedDetailActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    /**
     * Nothing in this class shows the list again, so once a message appears the answers stay
     * hidden.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerAnswers.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            // Dismisses a dialog that is still open if the screen closes before the reply arrives.
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
