/*
 * Shows the fees for one admission number, in a list whose content depends on the selected tab.
 * loadFees reads the number from the edit field and the tab position from the TabLayout. It posts
 * them with the session's DbCon to the paid or due endpoint and replaces the adapter's rows with
 * the parsed Fees array. loadFees runs when a number arrives in the intent, when Done is pressed
 * and on every tab switch, so all three paths share the same empty-number check.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.FeeDetailAdapter;

import java.util.List;

import app.adapter.BooleanDeserializer;
import app.model.FeeDetailItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A student's fees by admission number: the payments received (first tab) and the fees still due
 * (second tab). The student lists pass the number ("Student Admission Code"); opened without it
 * (dashboard "Fee Details"), the number is typed in and Done loads it.
 */
public class FeeDetailsActivity extends BaseActivity {

    private FeeDetailAdapter adapter;
    private TabLayout mTabLayout;
    private EditText edtNo;
    private View mLayoutNoRecord;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Details");
        edtNo = findViewById(R.id.edtNo);
        mLayoutNoRecord = findViewById(R.id.relative_no_record);
        ((TextView) findViewById(R.id.empty_text)).setText("Fee details not found.");
        findViewById(R.id.spin1).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; loadFees fills it after each answer.
        adapter = new FeeDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("PAYMENTS RECEIVED"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PAYMENTS DUE"));
        // Only a change of tab reloads; reselecting the current tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFees();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.done).setOnClickListener(v -> loadFees());

        String admissionCode = getIntent().getStringExtra("meltarex.intent.extra.Student Admission Code");
        // With no passed number, the header bar with the field is shown and nothing loads until
        // Done is pressed. A passed number is written into the field first, because loadFees reads
        // it from there rather than from the intent.
        if (TextUtils.isEmpty(admissionCode)) {
            findViewById(R.id.headerbar).setVisibility(View.VISIBLE);
        } else {
            edtNo.setText(admissionCode);
            loadFees();
        }
    }

    /** Loads the selected tab's rows for the admission number shown; an empty number only asks for one. */
    private void loadFees() {
        String admissionNo = edtNo.getText().toString().trim();
        // The text is trimmed first, so a number made only of spaces also counts as empty and gets
        // the toast instead of a request.
        if (admissionNo.isEmpty()) {
            Toast.makeText(this, "Enter the admission code.", Toast.LENGTH_SHORT).show();
            return;
        }
        hideKeyboard();
        // Position 1 is the second tab, PAYMENTS DUE; position 0 asks for payments received.
        boolean due = mTabLayout.getSelectedTabPosition() == 1;
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("AdmNo", admissionNo);
        ServerCall.send(this, progressDialog, due
                        ? ApiClient.getInstance(this).getApiService().getAllDueFeeForStudent(AppUtils.getAuthToken(this), body)
                        : ApiClient.getInstance(this).getApiService().getAllPaidFeeForStudent(AppUtils.getAuthToken(this), body),
                answer -> {
                    // The custom deserializer is registered for primitive booleans, so
                    // FeeDetailItem's boolean fields are read through it and not through Gson's
                    // default.
                    Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                    List<FeeDetailItem> fees = gson.fromJson(answer.get("Fees"), new TypeToken<List<FeeDetailItem>>() {}.getType());
                    // Clearing before adding makes the list hold only this answer's rows, not the
                    // previous tab's rows plus these.
                    adapter.clear();
                    adapter.addItems(fees);
                    mLayoutNoRecord.setVisibility(fees.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog as the activity goes away, in case a request is still running.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
