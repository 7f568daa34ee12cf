/*
 * Lists the students with overdue fees from GetUnpaidFee, lets the user tick rows, and sends the
 * ticked students' ids to NotifyDefaultersV2. After a successful notification the list is loaded
 * again. Both requests go through send, which checks the network, shows the error text on failure
 * and calls back only on a Success status. The defaulters list is the shared state: loadDefaulters
 * replaces it and notifyParents reads the ticks from it.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.DefaulterAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.Defaulter;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The students whose fees are overdue (the server's GetUnpaidFee); the ticked ones' parents are
 * sent a reminder (NotifyDefaultersV2).
 */
public class DefaulterActivity extends BaseActivity implements DefaulterAdapter.DefaulterListener {

    private DefaulterAdapter adapter;
    private TextView mTxtEmpty;
    /**
     * Holds the objects from the last successful load; the same items are handed to the adapter
     * through addItems.
     */
    private final List<Defaulter> defaulters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defaulter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Defaulters"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DefaulterAdapter(this);
        recyclerView.setAdapter(adapter);
        // A tap sends nothing until at least one row is ticked.
        findViewById(R.id.btnNotify).setOnClickListener(v -> notifyParents());
        loadDefaulters();
    }

    @Override
    public void onItemClick(View v, Defaulter item, int position) {
        // The tick is stored on the Defaulter itself and the row is redrawn; notifyParents later
        // reads isSelected from the defaulters list.
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
    }

    private void loadDefaulters() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        send(ApiClient.getInstance(this).getApiService().getUnpaidFee(AppUtils.getAuthToken(this), body), reply -> {
            // The list is cleared before the parsed reply is added, so ticks on the previous
            // objects go away with those objects.
            defaulters.clear();
            defaulters.addAll(new Gson().fromJson(reply.get("Defaulters"), new TypeToken<List<Defaulter>>() {}.getType()));
            // The adapter is cleared and refilled from defaulters, keeping it in step with the
            // list notifyParents reads.
            adapter.clearItems();
            adapter.addItems(defaulters);
            mTxtEmpty.setVisibility(defaulters.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void notifyParents() {
        // For example, with three rows where the first and third are ticked, ids holds those two
        // students' ids in list order.
        JsonArray ids = new JsonArray();
        for (Defaulter defaulter : defaulters) {
            if (defaulter.isSelected()) {
                ids.add(defaulter.getStudentId());
            }
        }
        // With nothing ticked no request is sent.
        if (ids.size() == 0) {
            Toast.makeText(this, "Please select at least one defaulter.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.add("StudentIds", ids);
        send(ApiClient.getInstance(this).getApiService().notifyDefaultersV2(AppUtils.getAuthToken(this), body), reply -> {
            Toast.makeText(this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            // After the server's message the list is reloaded, and the ticked objects are replaced
            // by freshly parsed ones.
            loadDefaulters();
        });
    }

    /**
     * Callback for send, called only with a reply whose Status is Success.
     */
    private interface OnReply {
        void accept(JsonObject reply);
    }

    /** Sends the call when online; a "Success" answer goes to onSuccess, any other shows its message. */
    private void send(Call<JsonObject> request, OnReply onSuccess) {
        // When offline neither the request nor the callback runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    onSuccess.accept(response.body());
                } else {
                    Toast.makeText(DefaulterActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
