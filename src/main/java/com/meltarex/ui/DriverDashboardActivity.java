/*
 * Each time the screen comes to the front, onResume asks getCurrentRouteTrip for the session
 * vehicle's running trip and shows the result. The trip's TripId is written to the session, or an
 * empty string when the answer has no trip. If the device is offline, or the request fails, or
 * Status is not Success, the stored trip id is left unchanged. The two buttons only start other
 * screens and pass no extras.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The driver's start screen (user type 4): whether a trip of the driver's vehicle runs, as the
 * server knows it (kept as the session's trip), and the ways to the trip screen and the trips' log.
 */
public class DriverDashboardActivity extends BaseActivity {

    TextView txtTripStatus;
    Button btnTrip;
    Button btnTripLog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_dashboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Driver");
        txtTripStatus = findViewById(R.id.txtTripStatus);
        btnTrip = findViewById(R.id.btnTrip);
        btnTripLog = findViewById(R.id.btnTripLog);
        btnTrip.setOnClickListener(v -> startActivity(new Intent(this, RecordActivityJobService.class)));
        btnTripLog.setOnClickListener(v -> startActivity(new Intent(this, LogActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed in onResume rather than onCreate, so the status is checked again after
        // returning from the trip screen.
        loadCurrentTrip();
    }

    private void loadCurrentTrip() {
        // Offline, no request is made and the status text keeps whatever it showed before.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("VehicleId", SessionPrefs.getVehicleId(this));
        ApiClient.getInstance(this).getApiService().getCurrentRouteTrip(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Error answers return before the session is touched, so the last stored trip id
                // remains.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject answer = response.body();
                if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(DriverDashboardActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonElement trip = answer.get("TripInfo");
                // A missing TripInfo and a JSON null both mean no trip, and the stored id is
                // cleared to "".
                if (trip == null || trip.isJsonNull()) {
                    SessionPrefs.setTripId(DriverDashboardActivity.this, "");
                    txtTripStatus.setText("No trip is running.");
                } else {
                    // Example: TripType "Pickup" shows "Pickup trip is running."
                    SessionPrefs.setTripId(DriverDashboardActivity.this, trip.getAsJsonObject().get("TripId").getAsString());
                    txtTripStatus.setText(trip.getAsJsonObject().get("TripType").getAsString() + " trip is running.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
