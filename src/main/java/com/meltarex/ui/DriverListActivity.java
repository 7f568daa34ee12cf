/*
 * Sends one GetAllDrivers request from onCreate and flattens the nested answer into a single row
 * list for DriverAdapter. Each driver gives a type-0 row holding a GuardianItem, followed by one
 * type-1 row per route holding a TransportRoute. Only the row order ties routes to their driver,
 * since route rows carry no driver reference. The list is built once and is not reloaded.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.DriverAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.DriverListItem;
import app.model.GuardianItem;
import app.model.TransportRoute;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The school's drivers (the server's GetAllDrivers), each a heading row followed by the routes
 * the driver drives; a heading tap folds its routes away or back.
 */
public class DriverListActivity extends BaseActivity {

    private DriverAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Drivers"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items so the RecyclerView is in place before the reply
        // arrives; addItems fills it later.
        adapter = new DriverAdapter(null);
        recyclerView.setAdapter(adapter);
        // Offline, the request is skipped and the empty-text view is never set by this code.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body carries only DbCon.
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        ApiClient.getInstance(this).getApiService().getAllDrivers(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            // An HTTP error or an empty body shows the HTTP status message.
                            Toast.makeText(DriverListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DriverListActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new Gson();
                        List<DriverListItem> rows = new ArrayList<>();
                        // Example: driver A with routes R1 and R2 and driver B with none gives
                        // rows A(0), R1(1), R2(1), B(0).
                        for (JsonElement d : reply.getAsJsonArray("Drivers")) {
                            DriverListItem driver = new DriverListItem();
                            // Type 0 rows use data and type 1 rows use data1; the other field
                            // stays unset.
                            driver.type = 0;
                            driver.data = gson.fromJson(d, GuardianItem.class);
                            rows.add(driver);
                            // Each driver's Routes array is read from the same JSON object Gson
                            // just mapped.
                            for (JsonElement r : d.getAsJsonObject().getAsJsonArray("Routes")) {
                                DriverListItem route = new DriverListItem();
                                route.type = 1;
                                route.data1 = gson.fromJson(r, TransportRoute.class);
                                rows.add(route);
                            }
                        }
                        // All rows go to the adapter in one call, after parsing finishes.
                        adapter.addItems(rows);
                        // The empty text shows only when the answer listed no drivers.
                        mTxtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
