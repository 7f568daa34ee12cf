package com.meltarex.ui;

import a8.i_2;
import a8.o_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cd.b_2;
import cd.y_2;

import com.meltarex.R;

import java.util.Calendar;

import app.network.api.ApiClient;

import utils.AppUtils;
import utils.LoadingDialog;
import utils.SessionPrefs;
import utils.DateUtils;

import base.BaseActivity;
import network.NetworkUtils;

import cd.d_2;

public class TodaySummaryActivity extends BaseActivity {

    @BindView
    LinearLayout mainLayout;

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
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            o_2 jsonBody = new o_2();
            jsonBody.C("DbCon", SessionPrefs.getDbCon(this));
            jsonBody.C("Day", DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
            jsonBody.C("Entity", SessionPrefs.getEntity(this));
            jsonBody.C("Id", SessionPrefs.getId(this));

            ApiClient.getInstance(this)
                    .getService()
                    .getTodaySummary(AppUtils.getRequestHeader(this), jsonBody)
                    .L(new d_2<o_2>() {

                        @Override
                        public void a(b_2<o_2> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissSafely(TodaySummaryActivity.this);

                            Toast.makeText(TodaySummaryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void b(b_2<o_2> call, y_2<o_2> response) {
                            if (response.d()) {
                                if (response.a() != null) {
                                    if (response.a().F("Status").o()
                                            .equalsIgnoreCase("Success")) {

                                        i_2 Summaries = response.a().G("Summaries");
                                        showSummaries(Summaries);

                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);

                                    } else {
                                        if (progressDialog != null)
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);

                                        Toast.makeText(TodaySummaryActivity.this, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismissSafely(TodaySummaryActivity.this);

                                    Toast.makeText(TodaySummaryActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissSafely(TodaySummaryActivity.this);

                                Toast.makeText(TodaySummaryActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSummaries(i_2 summaries) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (summaries.size() > 0) {
            for (int i = 0; i < summaries.size(); i++) {
                o_2 jsonObject1 = summaries.B(i).l();

                View view1 = inflater.inflate(R.layout.daily_summary_layout, mainLayout, false);
                ((TextView) view1.findViewById(R.id.txtSummary)).setText(jsonObject1.F("SummaryText").o());

                mainLayout.addView(view1);
            }
        }
    }
}
