/*
 * Loads the regular absentees once in onCreate when the network is up, showing a loading dialog
 * while the call runs. A successful reply is parsed with Gson into AbsenteeReportItem objects and
 * handed to the adapter. Every other outcome goes through showMessage, which swaps the list for
 * the text view. Tapping a row dials that item's contact number.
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
import com.meltarex.adapter.AbsenteeReportAdapter;

import java.util.List;

import app.model.AbsenteeReportItem;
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
 * The students who are absent again and again, from the server's GetRegularAbsentees, with
 * their class, father and phone; the phone icon opens the dialer on the parent's number.
 */
public class AbsenteesReportActivity extends BaseActivity {

    private AbsenteeReportAdapter adapter;
    private RecyclerView recyclerAbsentees;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_absentees_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Regular Absentees");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerAbsentees = findViewById(R.id.recyclerAbsentees);
        txtEmpty = findViewById(R.id.empty_text);
        // The row listener gets the tapped item; only its contact number is used, and the view,
        // position and checked flag are ignored.
        adapter = new AbsenteeReportAdapter(new AbsenteeReportAdapter.OnReportItemClickListener() {
            @Override
            public void onReportItemClick(View view, AbsenteeReportItem reportItem, int position, boolean isChecked) {
                AppUtils.dialNumber(AbsenteesReportActivity.this, reportItem.getContactNo());
            }
        });
        recyclerAbsentees.setLayoutManager(new LinearLayoutManager(this));
        recyclerAbsentees.setAdapter(adapter);
        // Created before the network check, so onDestroy finds it even when no call was made.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadAbsentees();
        } else {
            // With no network nothing is fetched, and the text replaces the list.
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadAbsentees() {
        loadingDialog.show();
        JsonObject body = new JsonObject();
        // The body carries only the session's DbCon; the auth token goes as a separate argument.
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        ApiClient.getInstance(this).getApiService().getRegularAbsentees(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed first in both callbacks, so the spinner closes whatever the
                        // outcome.
                        loadingDialog.dismissDialog(AbsenteesReportActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            // On an HTTP error or an empty body, the HTTP status message is shown
                            // instead of a server message.
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The TypeToken keeps the generic List element type, so Gson builds
                            // AbsenteeReportItem objects from the "Absentees" array.
                            List<AbsenteeReportItem> absentees = new Gson().fromJson(response.body().get("Absentees"),
                                    new TypeToken<List<AbsenteeReportItem>>() {}.getType());
                            adapter.addItems(absentees);
                            // An empty array is a success with nothing to list, so the list is
                            // hidden behind a message.
                            if (absentees.isEmpty()) {
                                showMessage("No regular absentees.");
                            }
                        } else {
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(AbsenteesReportActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    /**
     * Hides the list whenever a message is shown; nothing in this class makes the list visible
     * again.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerAbsentees.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Closes a spinner that is still showing when the activity is destroyed, for example while
        // the call has not yet answered.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
