/*
 * Shows which teachers are free on a chosen weekday. onCreate preselects today's weekday in the
 * day spinner, sets up the list adapter and requests data; each later spinner change requests
 * again. loadFreeTeachers posts the session's DbCon and a day id to the free-teachers endpoint. It
 * keeps only the latest request in mFreeTeachersCall, so responses from replaced requests are
 * dropped. Each entry of FreeTeachersInfo is parsed into a TeacherAvailability for the adapter,
 * and the day id sent is the spinner position plus one.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.FreeTeacherAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.TeacherAvailability;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class FreeTeachersActivity extends BaseActivity {

    @BindView(R.id.mRecyclerTeachers)
    RecyclerView mRecyclerTeachers;
    @BindView(R.id.mSpnDays)
    Spinner mSpnDays;
    private FreeTeacherAdapter adapter;
    /**
     * 1-based day id, equal to the spinner position plus one. It stays 0 when today's name is not
     * found in the days array.
     */
    private int selectedDay = 0;
    private LoadingDialog progressDialog;
    /**
     * The latest request; both callbacks compare against it to ignore responses from requests that
     * were replaced.
     */
    private Call<JsonObject> mFreeTeachersCall;
    @BindView(R.id.mLayoutNoRecord)
    RelativeLayout mLayoutNoRecord;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_free_teachers;
    }

    public String getCurrentDayName() {
        // Locale.ENGLISH keeps the day name, such as "Monday", independent of the device language.
        // The name is compared against R.array.Days_array ignoring case.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return simpleDateformat.format(new Date());
    }

    public void loadFreeTeachers(int dayId) {
        // With no network the method returns before showing the dialog or clearing the list, so
        // the previous results stay visible.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Clears the old day's teachers before the request, so they are not shown while the new
        // day loads.
        adapter.clearTeachers();
        adapter.notifyDataSetChanged();
        JsonObject postParams = new JsonObject();
        postParams.addProperty("DbCon", SessionPrefs.getDbCon(FreeTeachersActivity.this));
        postParams.addProperty("Id", dayId);
        if (mFreeTeachersCall != null) {
            // The cancelled request's callbacks fail the identity check below and do nothing.
            mFreeTeachersCall.cancel();
        }
        mFreeTeachersCall = ApiClient.getInstance(FreeTeachersActivity.this).getApiService().getFreeTeachers(AppUtils.getAuthToken(FreeTeachersActivity.this), postParams);
        mFreeTeachersCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (call != mFreeTeachersCall) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // When Status is not "Success", the list stays empty and the no-record view is
                    // left unchanged, but the dialog is still closed.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray teachersArr = response.body().get("FreeTeachersInfo").getAsJsonArray();
                        if (teachersArr != null && teachersArr.size() > 0) {
                            ArrayList<TeacherAvailability> mList = new ArrayList<>();
                            // Lenient parsing with a custom adapter for primitive boolean fields,
                            // built once per response and used for every entry.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer())
                                    .create();
                            for (int i = 0; i < teachersArr.size(); i++) {
                                TeacherAvailability info = gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray()
                                        .get(i).getAsJsonObject(), TeacherAvailability.class);
                                mList.add(info);
                            }
                            adapter.addTeachers(mList);
                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerTeachers.setVisibility(View.VISIBLE);
                        } else {
                            // A successful response with an empty array shows the no-record view
                            // in place of the list.
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerTeachers.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An HTTP error or empty body shows the response message; the views keep their
                    // previous visibility.
                    Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.close(FreeTeachersActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (call != mFreeTeachersCall) {
                    return;
                }
                Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.close(FreeTeachersActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }
        mRecyclerTeachers.setHasFixedSize(true);
        String[] daysArr = getResources().getStringArray(R.array.Days_array);
        for (int i = 0; i < daysArr.length; i++) {
            // Example: if today is "Wednesday" at index 2, the spinner shows index 2 and
            // selectedDay becomes 3.
            if (daysArr[i].equalsIgnoreCase(getCurrentDayName())) {
                mSpnDays.setSelection(i);
                selectedDay = i + 1;
                break;
            }
        }
        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's first callback reports the preselected position, whose position
                // plus one equals selectedDay, so it does not repeat the request made in onCreate.
                // If today was not matched, selectedDay is 0, position 0 gives 1, and a second
                // request replaces the first.
                if (selectedDay != position + 1) {
                    selectedDay = position + 1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View view, TeacherAvailability info) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(layoutManager);
        mRecyclerTeachers.setAdapter(adapter);
        // The first load uses the preselected day, or 0 when today's name was not found.
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.close(this);
        }
    }
}
