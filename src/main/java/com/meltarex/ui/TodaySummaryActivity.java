/*
 * Fetches today's summary lines for the logged-in entity once when the screen is created and lists
 * each as an inflated row in main_layout. fetchSummaries checks connectivity, shows the loading
 * dialog and posts the session's DbCon, Entity and Id with the current time to getDaySummary. The
 * asynchronous callback dismisses the dialog on every outcome and either passes the Summaries
 * array to showSummaries or shows the server message or HTTP reason as a toast.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;

import com.meltarex.R;

import java.util.Calendar;

import app.network.api.ApiClient;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;
import util.DateUtils;

import base.BaseActivity;
import network.NetworkUtils;

import retrofit2.Callback;

public class TodaySummaryActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * Created in onCreate before fetchSummaries runs, so the callbacks find it set.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Today's Summary");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        fetchSummaries();
    }

    private void fetchSummaries() {
        // Without a network nothing is requested and the dialog is never shown, so the screen
        // stays empty apart from the toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // Day is the current device time as abbreviated month, two-digit day, four-digit year
            // and 12-hour clock with an AM/PM marker.
            jsonBody.addProperty("Day", DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
            jsonBody.addProperty("Entity", SessionPrefs.getEntity(this));
            jsonBody.addProperty("Id", SessionPrefs.getId(this));

            // enqueue returns at once; Retrofit delivers the callbacks below later on the main
            // thread, which lets them touch views and show toasts directly.
            ApiClient.getInstance(this)
                    .getApiService()
                    .getDaySummary(AppUtils.getRequestHeader(this), jsonBody)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissSafely(TodaySummaryActivity.this);

                            Toast.makeText(TodaySummaryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Status is compared ignoring case, so "success" also counts.
                                    if (response.body().get("Status").getAsString()
                                            .equalsIgnoreCase("Success")) {

                                        JsonArray Summaries = response.body().getAsJsonArray("Summaries");
                                        // Rows are added before the dialog is dismissed.
                                        showSummaries(Summaries);

                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);

                                    } else {
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);

                                        // A non-success Status shows the server's Message text.
                                        Toast.makeText(TodaySummaryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismissSafely(TodaySummaryActivity.this);

                                    // A successful HTTP response without a body falls back to the
                                    // HTTP reason phrase.
                                    Toast.makeText(TodaySummaryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissSafely(TodaySummaryActivity.this);

                                Toast.makeText(TodaySummaryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows to mainLayout without removing earlier ones; an empty array adds nothing.
     */
    private void showSummaries(JsonArray summaries) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (summaries.size() > 0) {
            for (int i = 0; i < summaries.size(); i++) {
                JsonObject jsonObject1 = summaries.get(i).getAsJsonObject();

                // Passing mainLayout as parent with attach set to false lets the row's layout
                // params resolve against the LinearLayout, while addView below does the actual
                // attaching.
                View view1 = inflater.inflate(R.layout.daily_summary_layout, mainLayout, false);
                ((TextView) view1.findViewById(R.id.txtSummary)).setText(jsonObject1.get("SummaryText").getAsString());

                mainLayout.addView(view1);
            }
        }
    }
}
