/*
 * Fetches the signed-in student's attendance once in onCreate and fills a RecyclerView with the
 * parsed rows. There is no loading dialog. Each failure (offline, HTTP error, empty body or a
 * non-"Success" status) ends in a Toast and leaves the list empty.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The signed-in student's attendance, lesson by lesson (subject, date, topic, present or absent and
 * the leave taken), from the server's GetAttendance.
 */
public class AttandanceDetailActivity extends BaseActivity {

    private AttandanceDetailAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Attendance"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No click listener is passed, so the rows only display data.
        adapter = new AttandanceDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        // When offline the method returns before any request, and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The student comes from the session, not from the intent, so this screen always shows the
        // signed-in student.
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        ApiClient.getInstance(this).getApiService().getAttendance(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or a missing body shows Retrofit's status message, not a
                        // server message.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AttandanceDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        // The status is compared without regard to case, so "success" also counts;
                        // any other value shows the server's Message.
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AttandanceDetailActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Parses the "Attendance" array into typed rows through a TypeToken.
                        List<AttendanceDetail> rows = new Gson().fromJson(reply.get("Attendance"), new TypeToken<List<AttendanceDetail>>() {}.getType());
                        adapter.addItems(rows);
                        // The empty text shows only when the server returns an empty array.
                        mTxtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or parsing failure shows a generic not-responding message.
                        Toast.makeText(AttandanceDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
