/*
 * Shows three report entries, each of which opens a GetReportsDialog built with its own string
 * argument. When the dialog reports a non-empty name, the app opens a URL made from the session's
 * base URL, "ReportPDF/", the school code, "/" and that name. For example, base B, school code S
 * and name N give B + "ReportPDF/" + S + "/" + N. The base URL must therefore end with a slash for
 * the path to join correctly.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;
import com.meltarex.dialog.GetReportsDialog;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class ReportsListingActivity extends BaseActivity {

    private LoadingDialog progressDialog;

    @BindView(R.id.txtDefaulterListClassWise)
    TextView txtDefaulterListClassWise;

    @BindView(R.id.txtClassWiseFeeStatus)
    TextView txtClassWiseFeeStatus;

    @BindView(R.id.txtScheduleWiseFeePaymentDate)
    TextView txtScheduleWiseFeePaymentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The action bar and its up indicator are set up only when shouldShowToolbar allows it.
        if (shouldShowToolbar()) {
            setSupportActionBar(findToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Reports");
        }
        progressDialog = new LoadingDialog(ReportsListingActivity.this, "Please wait...");
        // The class-wise fee status entry passes an empty string as the dialog's second argument,
        // where the other two entries pass a named string.
        txtClassWiseFeeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                final GetReportsDialog dialog = new GetReportsDialog(ReportsListingActivity.this, "", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {
                        // A null or empty name, which TextUtils.isEmpty treats the same way, opens
                        // nothing.
                        if (!TextUtils.isEmpty(reportName)) {
                            AppUtils.openUrl(SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + reportName, ReportsListingActivity.this);
                        }
                    }
                });
                dialog.show(fragmentManager, "");
            }
        });
        txtScheduleWiseFeePaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Same flow as the fee status entry; only the string passed to the dialog differs.
                final GetReportsDialog dialog = new GetReportsDialog(ReportsListingActivity.this, "GetClassFeePaymentRpt", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {
                        if (!TextUtils.isEmpty(reportName)) {
                            AppUtils.openUrl(SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + reportName, ReportsListingActivity.this);
                        }
                    }
                });
                dialog.show(fragmentManager, "");
            }
        });
        txtDefaulterListClassWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The defaulter-list entry differs only in the string it passes to the dialog.
                final GetReportsDialog dialog = new GetReportsDialog(ReportsListingActivity.this, "GetFeeDefaultersRptForClass", new GetReportsDialog.OnReportSelectedListener() {
                    @Override
                    public void onReportSelected(String reportName) {
                        if (!TextUtils.isEmpty(reportName)) {
                            // The URL is rebuilt from the session each time a report is chosen, so
                            // it picks up the current base URL and school code.
                            AppUtils.openUrl(SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + reportName, ReportsListingActivity.this);
                        }
                    }
                });
                dialog.show(fragmentManager, "");
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_reports_listing;
    }
}
