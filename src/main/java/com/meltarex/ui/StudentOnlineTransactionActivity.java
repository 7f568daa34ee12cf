/*
 * Lists the session student's online payment attempts and lets one attempt be checked again.
 * onCreate wires the list and calls load(), which posts DbCon and StudentId and fills the adapter
 * from the answer's Transactions array. A tap on a row's reverify view sends that row's
 * TransactionId to verifyTransaction, shows the server's Message and then calls load() again. Both
 * requests share one loading dialog, which is shown before each call and closed by Answer in both
 * of its callbacks, and Answer hands on only answers whose Status is Success.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.StudentOnlineTransactionAdapter;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BooleanDeserializer;
import app.model.TransactionItem;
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
 * The session student's online fee payment attempts (extra name: the student's name). Reverify
 * asks the server to check an unsettled attempt with the payment gateway again, then reloads.
 */
public class StudentOnlineTransactionActivity extends BaseActivity {

    private StudentOnlineTransactionAdapter adapter;
    /**
     * Made visible only when the latest load returned no rows; it stays hidden otherwise.
     */
    private TextView txtEmpty;
    /**
     * One dialog serves both requests, so a reload started from reverify reopens the dialog that
     * Answer has just closed.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_online_transaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Online Transactions");
        ((TextView) findViewById(R.id.txtName)).setText(getIntent().getStringExtra("meltarex.intent.extra.name"));
        txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recyclerView = findViewById(R.id.recyclerTransactions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only taps on the reverify view act; the adapter may report other views, and those are
        // ignored.
        adapter = new StudentOnlineTransactionAdapter((v, item, position) -> {
            if (v.getId() == R.id.txtReverify) {
                reverify(item);
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The list loads once here and again after each reverify; nothing else reloads it.
        load();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog in case a request is still outstanding when the screen goes.
        loadingDialog.dismissDialog(this);
        super.onDestroy();
    }

    /**
     * Builds a new object on every call, so the TransactionId that reverify adds never reaches a
     * later load request.
     */
    private JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        return body;
    }

    private void load() {
        // Without a network, this returns before the dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().getAllAttemptedPayUTransactions(AppUtils.getAuthToken(this), body()).enqueue(new Answer() {
            @Override
            void success(JsonObject answer) {
                // Registers BooleanDeserializer for primitive boolean fields, so any such field of
                // TransactionItem is read through it instead of Gson's default; rows are converted
                // one at a time.
                Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                List<TransactionItem> items = new ArrayList<>();
                for (JsonElement row : answer.getAsJsonArray("Transactions")) {
                    items.add(gson.fromJson(row, TransactionItem.class));
                }
                // Clearing first makes a reload after reverify replace the rows instead of
                // appending a second copy.
                adapter.clear();
                adapter.addItems(items);
                txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void reverify(TransactionItem item) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared DbCon and StudentId pair gets the tapped row's id added, so the server knows
        // which attempt to check.
        JsonObject body = body();
        body.addProperty("TransactionId", item.getTransactionId());
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().verifyTransaction(AppUtils.getAuthToken(this), body).enqueue(new Answer() {
            @Override
            void success(JsonObject answer) {
                // The server's Message is shown before the reload, and this order keeps the toast
                // even when the list then changes.
                Toast.makeText(StudentOnlineTransactionActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                load();
            }
        });
    }

    /** Closes the dialog and shows a failed answer's message; success() gets the rest. */
    private abstract class Answer implements Callback<JsonObject> {
        /**
         * Runs only for a non-null body whose Status equals Success, ignoring case, and always
         * after the dialog has been closed.
         */
        abstract void success(JsonObject answer);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // The dialog is closed first, so every branch below, success() included, starts with
            // no dialog showing.
            loadingDialog.dismissDialog(StudentOnlineTransactionActivity.this);
            if (!response.isSuccessful() || response.body() == null) {
                // An HTTP error or an empty body shows the response's status text, for example the
                // reason phrase of a 500.
                Toast.makeText(StudentOnlineTransactionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                success(response.body());
            } else {
                // A body with a Status other than Success shows the server's own Message.
                Toast.makeText(StudentOnlineTransactionActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            loadingDialog.dismissDialog(StudentOnlineTransactionActivity.this);
            // Retrofit calls this on a network or conversion failure, and the user sees a fixed
            // not-responding text instead of the throwable's detail.
            Toast.makeText(StudentOnlineTransactionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }
}
