/*
 * Starts and stops a route trip and drives location recording from the result. The trip id stored
 * in the session is the only record of a running trip. isOnTrip reads it at each check, so
 * showTripState and the Start/Stop button follow the session, not this screen's fields. The
 * location service is bound in onCreate and unbound in onDestroy. It is told to start or stop
 * updates only when a start or stop reply reports Success, and only if it has connected by then.
 */
package com.meltarex.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.location.LocationUpdatesService;

import app.network.api.ApiClient;
import base.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The driver's trip: choose a pick-up or drop trip, start it and stop it; while it runs, open the
 * trip's attendance or raise an alarm. The running trip's id is kept in the session, where the
 * attendance and alarm screens read it.
 */
public class RecordActivityJobService extends BaseActivity {
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    /** "Pick" or "Drop"; null until the driver chooses. */
    private String tripType;
    /** The bound location service, which records the running trip's fixes; null until bound. */
    private LocationUpdatesService locationService;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any binder that is not the service's LocalBinder leaves locationService null, and
            // send then skips the location calls.
            locationService = binder instanceof LocationUpdatesService.LocalBinder ? ((LocationUpdatesService.LocalBinder) binder).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference here stops send from calling a service that has gone away.
            locationService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Trip");
        mBtnPick.setOnClickListener(v -> chooseTripType("Pick"));
        mBtnDrop.setOnClickListener(v -> chooseTripType("Drop"));
        showTripState();
        // BIND_AUTO_CREATE creates the service if needed; until onServiceConnected runs,
        // locationService stays null.
        bindService(new Intent(this, LocationUpdatesService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_job_service;
    }

    /**
     * The selected state marks the chosen button. The type is kept only in memory, so a recreated
     * screen needs a new choice before it can start a trip.
     */
    private void chooseTripType(String type) {
        tripType = type;
        mBtnPick.setSelected(type.equals("Pick"));
        mBtnDrop.setSelected(type.equals("Drop"));
    }

    /**
     * A null or empty trip id means no trip is running; a stop reply stores an empty id, which
     * clears it.
     */
    private boolean isOnTrip() {
        return !TextUtils.isEmpty(SessionPrefs.getTripId(this));
    }

    private void showTripState() {
        boolean onTrip = isOnTrip();
        mBtnStart.setText(onTrip ? "Stop Trip" : "Start Trip");
        // While a trip runs, the type buttons are disabled so the type cannot change mid-trip;
        // attendance and alarm are enabled only during a trip.
        mBtnPick.setEnabled(!onTrip);
        mBtnDrop.setEnabled(!onTrip);
        mBtnMarkAttendance.setEnabled(onTrip);
        mBtnRaiseAlarm.setEnabled(onTrip);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // The same button starts or stops, decided from the session at the moment of the
                // click.
                if (isOnTrip()) {
                    stopTrip();
                } else {
                    startTrip();
                }
                break;
            case R.id.btnMarkAttendance:
                // No TRIP_ID: the screen then loads the session's running trip and offers to submit.
                startActivity(new Intent(this, DriverAttendanceActivity.class));
                break;
            case R.id.btnRaiseAlarm:
                startActivity(new Intent(this, RaiseAlarmActivity.class));
                break;
        }
    }

    private void startTrip() {
        // A trip cannot start until a type is chosen; no request is sent.
        if (tripType == null) {
            Toast.makeText(this, "Please choose a pick-up or drop trip.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(this));
        o.addProperty("VehicleId", SessionPrefs.getVehicleId(this));
        o.addProperty("DriverId", SessionPrefs.getUserId(this));
        o.addProperty("TripType", tripType);
        send(ApiClient.getInstance(this).getApiService().startRouteTrip(AppUtils.getAuthToken(this), o));
    }

    private void stopTrip() {
        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(this));
        // The stop request names the trip by the id saved from the start reply.
        o.addProperty("TripId", SessionPrefs.getTripId(this));
        send(ApiClient.getInstance(this).getApiService().stopRouteTrip(AppUtils.getAuthToken(this), o));
    }

    /** Starts or stops the trip; a started trip's id comes back as TripId, a stopped one is cleared. */
    private void send(Call<JsonObject> call) {
        // With no network nothing is sent, and the trip state stays as it was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or empty body is dropped silently, with no toast and no change of
                // state.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                JsonObject body = response.body();
                // The server's Message is shown before Status is checked, so it appears for
                // failures as well as successes.
                Toast.makeText(RecordActivityJobService.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // On Success, a reply carrying TripId marks the trip as running, and one
                    // without it stores an empty id. A start reply lacking TripId therefore leaves
                    // the screen not on a trip.
                    SessionPrefs.setTripId(RecordActivityJobService.this, body.has("TripId") ? body.get("TripId").getAsString() : "");
                    showTripState();
                    // A started trip's fixes are recorded and sent until it stops.
                    if (locationService != null && isOnTrip()) {
                        locationService.requestLocationUpdates();
                    } else if (locationService != null) {
                        locationService.removeLocationUpdates();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Shows the exception's own message; the session trip id is left unchanged.
                Toast.makeText(RecordActivityJobService.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
