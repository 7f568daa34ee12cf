/*
 * Looks up a student's fee records by admission code and shows either the payments received or the
 * amount due, one per tab. The code comes from an intent extra, which locks the field and loads at
 * once, or is typed and confirmed with the done button. The done button and every tab selection
 * pass through validateAdmissionNo and then loadFeeDetails, which posts the session database value
 * and the code to one endpoint. The callback uses the tab position captured when the request
 * started to choose what to show. It then swaps the RecyclerView between two adapters and toggles
 * the empty-state layout and the student-name label.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.adapter.EasyFeeAdapter;
import com.meltarex.adapter.FreeTeacherAdapter;

import app.adapter.BooleanDeserializer;
import app.model.FeeInfo;
import app.model.TeacherAvailability;
import app.network.api.ApiClient;
import network.NetworkUtils;

import java.util.ArrayList;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class AdminEasyFeeDetailsActivity extends BaseActivity {

    private LoadingDialog progressDialog;

    /**
     * Bound to the done view by the binding class. The keyboard is hidden before loading so the
     * results are not covered by it.
     */
    @OnClick({R.id.done}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done: {
                if (validateAdmissionNo()) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(txtAdmissionNo.getWindowToken(), 0);
                    loadFeeDetails(mTabLayout.getSelectedTabPosition());
                }
            }
        }
    }

    @BindView(R.id.recyclerPreviousWork) RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record) RelativeLayout mLayoutNoRecord;
    @BindView(R.id.edtNo) TextView txtAdmissionNo;
    @BindView(R.id.tabLayout) TabLayout mTabLayout;
    @BindView(R.id.txtStudentName) TextView mTxtStudentName;
    @BindView(R.id.empty_text) TextView mTxtEmpty;
    @BindView(R.id.image_no_record) ImageView mImgHW;
    @BindView(R.id.spin1) Spinner spin;
    @BindView(R.id.headerbar) LinearLayout mLayoutToolbar;

    /**
     * Holds the received-payment rows for tab 0. It is also the first adapter attached in
     * onCreate.
     */
    private EasyFeeAdapter feeAdapter;
    /**
     * Displays the due-amount row for tab 1. It is attached to the RecyclerView only when a FeeDue
     * value arrives.
     */
    private FreeTeacherAdapter freeTeacherAdapter;

    /**
     * Replaced with a new list on every tab-0 load, so it only ever holds the rows from the latest
     * response.
     */
    private ArrayList<FeeInfo> receipts;

    @Override protected int getLayoutId () {
        return R.layout.activity_fee_details;
    }

    /**
     * The order of setup matters. Views must be bound before anything touches them, and
     * progressDialog and feeAdapter must exist before the final loadFeeDetails call, which uses
     * both.
     */
    @SuppressLint("SetTextI18n") @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mLayoutToolbar.setVisibility(View.VISIBLE);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }

        mTabLayout.addTab(mTabLayout.newTab().setText("PAYMENTS RECEIVED").setTag("Payments Received"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PAYMENTS DUE").setTag("Payments Due"));
        mRecyclerView.setHasFixedSize(true);

        String admissionCode = "";
        // The code is used only when the extra is present and non-empty. Otherwise the field stays
        // editable and nothing loads until the user acts.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.Student Admission Code")
                && !TextUtils.isEmpty(getIntent().getExtras().getString("meltarex.intent.extra.Student Admission Code"))) {

            admissionCode = getIntent().getExtras().getString("meltarex.intent.extra.Student Admission Code");
            txtAdmissionNo.setText(getIntent().getExtras().getString("meltarex.intent.extra.Student Admission Code"));
            // Disabling the field keeps the fees shown tied to the code that was passed in.
            txtAdmissionNo.setEnabled(false);
            hideKeyboard();
        }

        // A new mutated copy of the drawable is made so that the green multiply filter does not
        // tint other places that use the same resource.
        Drawable background = ContextCompat.getDrawable(this, R.drawable.fee_collection).getConstantState().newDrawable().mutate();
        background.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#219b3b"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(background);
        mTxtEmpty.setText("Fee details not found.");
        // Only onTabSelected does anything: it reloads the selected tab when an admission code is entered.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected (TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected (TabLayout.Tab tab) {
                if (validateAdmissionNo()) {
                    loadFeeDetails(mTabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onTabUnselected (TabLayout.Tab tab) {
            }
        });

        progressDialog = new LoadingDialog(this, "Please wait...");
        feeAdapter = new EasyFeeAdapter(new EasyFeeAdapter.OnFeeClickListener() {
            @Override
            public void onFeeClick (View view, FeeInfo feeInfo, int position) {

            }
        });

        freeTeacherAdapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick (View view, TeacherAvailability teacher) {

            }
        });

        // The empty state stays visible until a load succeeds with data.
        mLayoutNoRecord.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(feeAdapter);
        spin.setVisibility(View.GONE);

        // This load runs only when the intent supplied a code. It uses tab 0, which is selected by
        // default after the two addTab calls.
        if (!TextUtils.isEmpty(admissionCode)) {
            loadFeeDetails(mTabLayout.getSelectedTabPosition());
        }
    }

    /**
     * The dialog is dismissed before the activity is torn down, since a request may still be in
     * flight.
     */
    @Override protected void onDestroy () {
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    /**
     * Only a zero-length entry is rejected. A code made only of spaces, such as " ", passes and is
     * sent as typed.
     */
    private boolean validateAdmissionNo () {
        if (!TextUtils.isEmpty(txtAdmissionNo.getText().toString())) {
            return true;
        }
        Toast.makeText(this, "Please enter admission code.", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * tabPosition is final so the callback can read it. The result is shown for the tab that was
     * selected when the request started, even if the user switches tabs before it returns.
     */
    private void loadFeeDetails (final int tabPosition) {

        // Without a network the method stops before the dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        // Old receipts are cleared as soon as a request starts, so an error response leaves no
        // stale rows from an earlier code.
        feeAdapter.clear();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("AdmNo", txtAdmissionNo.getText().toString());

        ApiClient.getInstance(this).getApiService().getAllPaidEasyFeeForStudent(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n") @Override
            public void onResponse (Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(AdminEasyFeeDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // Tab 1 shows the amount due, tab 0 the received payments
                        if (tabPosition == 1) {
                            ArrayList<TeacherAvailability> teachers = new ArrayList<>();
                            // A JSON null FeeDue means nothing is due. The list and the name label
                            // are hidden and the empty state is shown instead.
                            if (response.body().get("FeeDue").isJsonNull()) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                feeAdapter.clear();
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtStudentName.setVisibility(View.GONE);
                            } else {
                                // The due amount is kept as a string and wrapped as the single
                                // item of a one-element list, which is what freeTeacherAdapter
                                // renders.
                                TeacherAvailability availability = new TeacherAvailability();
                                availability.setFreeTeachers(response.body().get("FeeDue").getAsString());
                                teachers.add(availability);
                                freeTeacherAdapter.clearTeachers();
                                feeAdapter.clear();
                                freeTeacherAdapter.addTeachers(teachers);
                                freeTeacherAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // The adapter is swapped here because a tab-0 load may have
                                // attached feeAdapter before.
                                mRecyclerView.setAdapter(freeTeacherAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            receipts = new ArrayList<>();
                            // Both tabs call the same endpoint. Tab 0 reads the
                            // StudentFeeReceiptPayment array from the response and tab 1 reads
                            // FeeDue.
                            JsonArray array = response.body().get("StudentFeeReceiptPayment").getAsJsonArray();
                            if (array.size() > 0) {
                                // The Gson instance is built only when there are rows to parse.
                                // Its registered adapter handles every primitive boolean field of
                                // FeeInfo.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                for (int i = 0; i < array.size(); i++) {
                                    FeeInfo info = gson.fromJson(array.get(i).getAsJsonObject(), FeeInfo.class);
                                    // The name label comes from the first receipt only. With three
                                    // receipts, element 0 sets "Student Name: …" and elements 1
                                    // and 2 are just added to the list.
                                    if (i == 0) {
                                        mTxtStudentName.setText("Student Name: " + info.getStudentName());
                                        mTxtStudentName.setVisibility(View.VISIBLE);
                                    }
                                    receipts.add(info);
                                }

                                mLayoutNoRecord.setVisibility(View.GONE);
                                feeAdapter.addItems(receipts);
                                feeAdapter.notifyDataSetChanged();
                                // feeAdapter is attached again in case an earlier tab-1 load left
                                // freeTeacherAdapter on the RecyclerView.
                                mRecyclerView.setAdapter(feeAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);

                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtStudentName.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Any status other than OK or Success is treated as an error, and its
                        // Message field is shown.
                        Toast.makeText(AdminEasyFeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // This covers both an unsuccessful HTTP status and a successful one with no
                    // body. The HTTP reason phrase is shown.
                    Toast.makeText(AdminEasyFeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Every path through onResponse except the early return ends here, so the dialog
                // started in loadFeeDetails is closed.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdminEasyFeeDetailsActivity.this);
                }
            }

            // On a transport failure the current views are left as they are. The list was already
            // cleared when the request began.
            @Override public void onFailure (Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminEasyFeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AdminEasyFeeDetailsActivity.this);
                }
            }
        });
    }

    @Override public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate closes this screen rather than navigating to a parent.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
