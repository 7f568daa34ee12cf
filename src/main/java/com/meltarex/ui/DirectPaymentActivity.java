/*
 * Turns the passed fee rows into spinner labels, checks the form, and sends one addDirectTransfer
 * request built from the session and the chosen row. The loading dialog opened before the request
 * is closed in both callbacks. The screen closes only when the server's Status reads Success; on
 * any other answer it stays open so the parent can try again.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FeePaymentItem;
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
 * A parent reports a fee paid straight to the school's account (item_array: the fee schedule
 * rows of FeePaymentActivity): the fee, the amount and the bank's reference number, for the
 * school to check.
 */
public class DirectPaymentActivity extends BaseActivity {

    /**
     * Holds the rows in the same order as the spinner's labels, so a spinner position picks the
     * matching FeePaymentItem when the request is built.
     */
    private final List<FeePaymentItem> fees = new ArrayList<>();
    private Spinner spnFee;
    private EditText edtAmount, edtReference;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_direct_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Direct Payment");
        ArrayList<FeePaymentItem> items = getIntent().getParcelableArrayListExtra("meltarex.intent.extra.item_array");
        List<String> names = new ArrayList<>();
        // A missing extra becomes an empty list, so the spinner is blank and submit refuses with
        // the "required information" message.
        for (FeePaymentItem item : items != null ? items : new ArrayList<FeePaymentItem>()) {
            fees.add(item);
            // Label example: schedule "Term 1" with payable amount 1500 shows as "Term 1 (1500)".
            names.add(item.getSchedule() + " (" + item.getPayableAmount() + ")");
        }
        spnFee = findViewById(R.id.spnFeeSchedule);
        spnFee.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        edtAmount = findViewById(R.id.edtAmount);
        edtReference = findViewById(R.id.edtReferenceNo);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String amount = edtAmount.getText().toString().trim();
        String reference = edtReference.getText().toString().trim();
        // The fees.isEmpty test also keeps the lookup by spinner position from running on an empty
        // list.
        if (fees.isEmpty() || TextUtils.isEmpty(amount) || TextUtils.isEmpty(reference)) {
            Toast.makeText(this, "Please enter all required information.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network is checked before the dialog opens, so an offline tap leaves nothing to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        body.addProperty("ParentId", SessionPrefs.getParentId(this));
        // The spinner position indexes fees directly; this works because both lists were filled in
        // the same loop.
        body.addProperty("FeeReceiptId", fees.get(spnFee.getSelectedItemPosition()).getFeeReceiptId());
        // The amount goes out as the trimmed text and is not parsed as a number here.
        body.addProperty("Amount", amount);
        body.addProperty("ReferenceNo", reference);
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().addDirectTransfer(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(DirectPaymentActivity.this);
                // An HTTP error or an empty body shows the HTTP status message, not the server's
                // Message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(DirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(DirectPaymentActivity.this, "Payment details sent to the school.", Toast.LENGTH_SHORT).show();
                    // Closing happens only on success, so a rejected report keeps the typed
                    // values.
                    finish();
                } else {
                    Toast.makeText(DirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(DirectPaymentActivity.this);
                // A failure to reach the server at all gets the generic not-responding text.
                Toast.makeText(DirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
