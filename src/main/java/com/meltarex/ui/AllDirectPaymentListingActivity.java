/*
 * Lists direct-bank-transfer fee payments, filtered by status. `filter` holds the current choice
 * (-1 to 2), and the filter dialog changes it and calls `loadTransfers`. Each load clears the
 * rows, sends the filter, and remembers its call in `pending`. Replies for any call other than the
 * latest are dropped, so a slow answer to an old filter cannot mix into the new list. Rows are
 * plain string maps shown through a two-line `SimpleAdapter`.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.dialog.DirectTransferFilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The fees that parents paid by direct bank transfer (the server's ListDirectTransfers), all of
 * them or, picked from the filter line, only the pending, approved or rejected ones.
 */
public class AllDirectPaymentListingActivity extends BaseActivity {

    /** The labels of the transfer states 0, 1 and 2, after "All" for the filter -1. */
    private static final String[] STATUS = {"All", AppUtils.STATUS_TEXT_0, AppUtils.STATUS_TEXT_1, AppUtils.STATUS_TEXT_2};

    /**
     * The rows behind the `SimpleAdapter`. Each map has "title" and "detail" keys, and the list is
     * changed in place and then announced with `notifyDataSetChanged`.
     */
    private final List<Map<String, String>> transfers = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView mTxtFilter;
    private TextView mTxtEmpty;
    /** As DirectTransferFilterDialog reports it: -1 all, 0 pending, 1 approved, 2 rejected. */
    private int filter = -1;
    /** The list request whose reply is still wanted; replies to any other are dropped. */
    private Call<JsonObject> pending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_direct_payment_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Direct Payment"));
        mTxtFilter = findViewById(R.id.txt_filter);
        mTxtEmpty = findViewById(R.id.empty_text);
        // Binds "title" to the first text line and "detail" to the second of the platform's
        // two-line item layout.
        adapter = new SimpleAdapter(this, transfers, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // The dialog opens on the current filter. A selection is stored before `loadTransfers`
        // runs, because the load reads `filter` for both the label and the request.
        mTxtFilter.setOnClickListener(v -> new DirectTransferFilterDialog(this, filter, selected -> {
            filter = selected;
            loadTransfers();
        }).show(getSupportFragmentManager(), ""));
        loadTransfers();
    }

    private void loadTransfers() {
        // The filter is shifted by one to index `STATUS`: -1 gives "All", 0 gives `STATUS_TEXT_0`,
        // and 2 gives `STATUS_TEXT_2`.
        mTxtFilter.setText("Status: " + STATUS[filter + 1]);
        // Cleared before the network check, so that even when this load stops offline, a reply to
        // the previous request no longer matches and is dropped.
        pending = null;
        // The old rows and the empty text are removed at once, so the list stays blank while the
        // new status loads.
        transfers.clear();
        adapter.notifyDataSetChanged();
        mTxtEmpty.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Sent as a number, with -1 for all transfers.
        body.addProperty("Status", filter);
        pending = ApiClient.getInstance(this).getApiService().listDirectTransfers(AppUtils.getAuthToken(this), body);
        pending.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Drops replies to replaced requests. If the filter changes from pending
                        // to approved before the first reply arrives, that reply's call is no
                        // longer `pending`, so its pending rows never join the approved list.
                        if (call != pending) {
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AllDirectPaymentListingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AllDirectPaymentListingActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (JsonElement e : reply.getAsJsonArray("Transfers")) {
                            JsonObject transfer = e.getAsJsonObject();
                            Map<String, String> row = new HashMap<>();
                            // The title has the form "Name (Class)". The detail reads "amount on
                            // date, Ref. reference - state". For example, amount 1500, reference
                            // R12 and status 1 give "1500 on …, Ref. R12 - " followed by
                            // `STATUS_TEXT_1`, using the same +1 offset into `STATUS`.
                            row.put("title", transfer.get("StudentName").getAsString() + " (" + transfer.get("ClassName").getAsString() + ")");
                            row.put("detail", transfer.get("Amount").getAsString() + " on " + transfer.get("TransferDate").getAsString()
                                    + ", Ref. " + transfer.get("ReferenceNo").getAsString() + " - " + STATUS[transfer.get("Status").getAsInt() + 1]);
                            transfers.add(row);
                        }
                        // One notify after the loop redraws all the new rows together.
                        adapter.notifyDataSetChanged();
                        mTxtEmpty.setVisibility(transfers.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failure of a replaced request is ignored as well, so no message is
                        // shown for a request the user has already moved past.
                        if (call != pending) {
                            return;
                        }
                        Toast.makeText(AllDirectPaymentListingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
