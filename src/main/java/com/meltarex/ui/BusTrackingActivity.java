/*
 * Shows a bus trip on a Google map, either as one live bus marker refreshed every 15 seconds or,
 * when the trip is not running, as the full trail of logged positions. onCreate reads the trip id,
 * bus number and on-trip flag from the intent extras and asks for the map. Once the map is ready
 * it takes the live path (refreshBusLocation, repeated by refreshRunnable on handler) or the
 * one-shot path (fetchTripLocation). Both send the same JSON body through ApiClient and share
 * progressDialog, zoomLevel, busMarker and mTxtBusNumber. The lifecycle methods stop and restart
 * the timer on pause, resume and stop, and onDestroy cancels it and dismisses the dialog.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.GpsTracker;
import utils.LoadingDialog;
import util.SessionPrefs;

public class BusTrackingActivity extends BaseActivity {
    List<String> stopNames;
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    Cursor cursor = null;
    private GoogleMap googleMap;
    private LoadingDialog progressDialog;
    /**
     * Holds the marker added most recently; fetchTripLocation reads its position into the bounds
     * right after each add, so it must be assigned before builder.include runs.
     */
    private Marker busMarker;
    private String tripId;
    /**
     * When true, onMapReady only centres the map and loads no trip data.
     */
    private boolean approvalPending = false;
    private String lastLocation;
    /**
     * Created in onCreate with the no-argument constructor, so it is tied to the main thread's
     * looper and every posted refresh runs on the UI thread.
     */
    private Handler handler;
    /**
     * Until onMapReady replaces it on the live path, this runnable only reposts itself every 15
     * seconds, so a post from onResume before the map is ready makes no server call. It posts the
     * field rather than itself, so once the field is replaced a pending run of this object
     * schedules the new runnable.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(refreshRunnable, 15000);
        }
    };
    /**
     * Camera zoom carried between refreshes so a redraw keeps the user's zoom; starts at 15 and is
     * pushed back to 15 when it is below 5 before a response moves the camera.
     */
    private float zoomLevel = 15;
    /**
     * Stays false when the intent has no extras; when extras exist but lack the flag it defaults
     * to true. It gates the periodic refresh, every lifecycle method and whether
     * refreshBusLocation draws anything.
     */
    private boolean isOnTrip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bus_tracking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first: the toolbar and mTxtBusNumber stay null until ButterKnife.bind
        // fills them.
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.bus_trip)));

        progressDialog = new LoadingDialog(this, "Please wait...");
        handler = new Handler();

        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Read as a String and sent unchanged as TripId in both requests; a missing key leaves
            // it null.
            tripId = arguments.getString("meltarex.intent.extra.TRIP_ID");
            if (arguments.containsKey("meltarex.intent.extra.APPROVAL_STATUS")) {
                approvalPending = false;
            }
            if (arguments.containsKey("meltarex.intent.extra.BUS_NUMBER")) {
                // An empty or missing bus number clears the label; a later Success response
                // overwrites it with the registration number from VehicleData.
                mTxtBusNumber.setText(!TextUtils.isEmpty(arguments.getString("meltarex.intent.extra.BUS_NUMBER")) ? "Bus Number: " + arguments.getString("meltarex.intent.extra.BUS_NUMBER") : "");
            }
            isOnTrip = arguments.getBoolean("meltarex.intent.extra.IS_ON_TRIP", true);
        }

        // googleMap is null here on every fresh instance, so the map is requested each time
        // onCreate runs; getMapAsync delivers it later on the main thread.
        if (googleMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    BusTrackingActivity.this.googleMap = googleMap;
                    // Centres on the device position at zoom 15 when GPS is available, otherwise
                    // asks the user to turn location on; trip data below is loaded in both cases.
                    GpsTracker gpsTracker = new GpsTracker(BusTrackingActivity.this);
                    if (gpsTracker.canGetLocation()) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 15));
                    } else {
                        gpsTracker.showSettingsAlert();
                    }
                    if (!approvalPending) {
                        // The dialog is shown only when online; offline, each loader shows a toast
                        // and returns before touching it.
                        if (NetworkUtils.isConnected(BusTrackingActivity.this)) progressDialog.show();
                        // Live trip: one immediate refresh, then refreshRunnable.run() refreshes
                        // again and schedules itself every 15 seconds. Finished trip: a single
                        // call draws the whole logged route.
                        if (isOnTrip) {
                            refreshBusLocation();
                            refreshRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (BusTrackingActivity.this.googleMap != null) {
                                        zoomLevel = BusTrackingActivity.this.googleMap.getCameraPosition().zoom;
                                    }
                                    // Raises the stored zoom to at least 15, e.g. 12 becomes 15
                                    // while 17 is kept.
                                    if (zoomLevel < 15) {
                                        zoomLevel = 15;
                                    }
                                    refreshBusLocation();
                                    if (isOnTrip) {
                                        handler.postDelayed(refreshRunnable, 15000);
                                    }
                                }
                            };
                            refreshRunnable.run();
                        } else {
                            fetchTripLocation();
                        }
                    }
                }
            });
        }
        SessionPrefs.init(this);
        stopNames = new ArrayList<>();

        // Clears the stored timestamp so the screen starts without one; every Success response
        // stores the server's TimeStamp in its place.
        SessionPrefs.setTimeStamp(this, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates menu_map, whose action_refresh item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending refresh so no callback touches the map or dialog after the activity
        // is gone; the dialog is dismissed here for the same reason.
        handler.removeCallbacks(refreshRunnable);
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // Manual refresh always takes the live-marker path; when isOnTrip is false a Success
            // response draws nothing and only closes the dialog.
            case R.id.action_refresh:
                refreshBusLocation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and stop both cancel the timer; onResume posts it again with a full 15-second
        // delay, so the first refresh after returning waits that long.
        if (isOnTrip)
            handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnTrip)
            handler.postDelayed(refreshRunnable, 15000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isOnTrip)
            handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Fetches the whole location log of the trip, draws it as a trail and frames every drawn
     * point. Offline it only shows a toast. The Status field decides the outcome: OK just closes
     * the dialog, Success draws the log, any other status shows the server's Message, and an HTTP
     * error or empty body shows the response message.
     */
    private void fetchTripLocation() {
        if (!NetworkUtils.isConnected(BusTrackingActivity.this)) {
            Toast.makeText(BusTrackingActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject paramObject = new JsonObject();
        // Same body as refreshBusLocation: an empty ServerDateTime, the session's DbCon and the
        // trip id.
        paramObject.addProperty("ServerDateTime", "");
        paramObject.addProperty("DbCon", SessionPrefs.getDbCon(BusTrackingActivity.this));
        paramObject.addProperty("TripId", tripId);

        ApiClient.getInstance(this).getApiService().getAllLocationLogOfRouteTrip(AppUtils.getAuthToken(this), paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray trackLog = response.body().getAsJsonArray("LocationLog");
                            // A Success response is expected to carry TimeStamp, LocationLog and
                            // VehicleData; a missing member makes these get(...) calls throw
                            // inside the callback.
                            SessionPrefs.setTimeStamp(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());

                            if (trackLog.size() > 0) {
                                if (googleMap != null) {
                                    // Old markers are cleared only when the log is non-empty, so
                                    // an empty log leaves the previous drawing in place.
                                    googleMap.clear();
                                }
                                // A fresh builder per response, so the camera frames only this
                                // log's points.
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                boolean hasPoints = false;
                                for (int i = 0; i < trackLog.size(); i++) {
                                    JsonObject data = trackLog.get(i).getAsJsonObject();
                                    lastLocation = data.get("Location").getAsString();
                                    // Entries with a blank Location add neither a marker nor a
                                    // bounds point.
                                    if (!TextUtils.isEmpty(lastLocation)) {
                                        JsonObject vehicleData = response.body().get("VehicleData").getAsJsonObject();
                                        // Runs of spaces in DateTimeAtDt are collapsed to one
                                        // before conversion, so a space-padded hour still matches
                                        // the pattern; the result becomes the marker title.
                                        String datetime = DateUtils.convertDate("MMM dd yyyy h:mma", data.get("DateTimeAtDt").getAsString().replaceAll(" +", " "), "MMM dd yyyy hh:mma");
                                        if (vehicleData != null) {
                                            mTxtBusNumber.setText("Bus No :" + vehicleData.get("RegNo").getAsString());
                                        }
                                        if (googleMap != null) {
                                            // Index 0 additionally gets a start-icon marker; the
                                            // if/else below then adds an end-icon marker for the
                                            // last index or a plain one otherwise. With three
                                            // points, index 0 gets start plus plain, index 1
                                            // plain, index 2 end; with one point the start and end
                                            // markers share a position.
                                            if (i == 0) {
                                                BitmapDescriptor iconn = BitmapDescriptorFactory.fromResource(R.drawable.route_start);
                                                busMarker = googleMap.addMarker(new MarkerOptions().position(parseLatLng(data.get("Location").getAsString())).title(datetime)
                                                        .icon(iconn)
                                                );
                                            }
                                            if (i == trackLog.size() - 1) {
                                                BitmapDescriptor iconn = BitmapDescriptorFactory.fromResource(R.drawable.route_end);
                                                busMarker = googleMap.addMarker(new MarkerOptions().position(parseLatLng(data.get("Location").getAsString())).title(datetime)
                                                        .icon(iconn)
                                                );
                                            } else {
                                                busMarker = googleMap.addMarker(new MarkerOptions().position(parseLatLng(data.get("Location").getAsString())).title(datetime)
                                                );
                                            }
                                            if (zoomLevel < 5) {
                                                zoomLevel = 15;
                                            }
                                            // busMarker is the marker just added, so this includes
                                            // the current entry; hasPoints guards build(), which
                                            // throws on an empty builder.
                                            builder.include(busMarker.getPosition());
                                            hasPoints = true;
                                        }
                                    }
                                }
                                if (hasPoints) {
                                    // The float zoom is truncated and passed as the pixel padding
                                    // of newLatLngBounds, e.g. 15.7 gives 15 px around the framed
                                    // points.
                                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) zoomLevel);
                                    googleMap.animateCamera(cameraUpdate);
                                }
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                            Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(BusTrackingActivity.this);
                        }
                        Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(BusTrackingActivity.this);
                    }
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(BusTrackingActivity.this);
                }
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the location log and shows only its first entry as a bus marker, centred at the kept
     * zoom. Status handling matches fetchTripLocation, but here a blank first Location opens a
     * dialog that closes the activity, and nothing is drawn unless isOnTrip is true.
     */
    private void refreshBusLocation() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (googleMap != null) {
            // Takes the camera's current zoom, replacing any value refreshRunnable set, so the
            // redraw keeps the zoom the user chose.
            zoomLevel = googleMap.getCameraPosition().zoom;
        }
        try {
            // A failure to show the dialog is printed and the request still goes out.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("ServerDateTime", "");
        paramObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        paramObject.addProperty("TripId", tripId);

        ApiClient.getInstance(this).getApiService().getLocationLogOfRouteTrip(AppUtils.getAuthToken(this), paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray trackLog = response.body().getAsJsonArray("LocationLog");
                            SessionPrefs.setTimeStamp(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());

                            // Only entry 0 is used; an empty log or isOnTrip false leaves the map
                            // as it was and just closes the dialog.
                            if (trackLog.size() > 0 && isOnTrip) {
                                JsonObject data = trackLog.get(0).getAsJsonObject();
                                lastLocation = data.get("Location").getAsString();
                                if (!TextUtils.isEmpty(lastLocation)) {
                                    JsonObject vehicleData = response.body().get("VehicleData").getAsJsonObject();
                                    if (vehicleData != null) {
                                        mTxtBusNumber.setText("Bus No :" + vehicleData.get("RegNo").getAsString());
                                    }
                                    if (googleMap != null) {
                                        // Clearing first leaves exactly one bus marker on the map
                                        // after each refresh.
                                        googleMap.clear();
                                        BitmapDescriptor busIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                                        // Collapses space runs, parses with the hh:mma pattern and
                                        // reformats with a spaced am/pm marker for the title.
                                        String datetime = DateUtils.formatDate("MMM dd yyyy  h:mm a", DateUtils.parseDate("MMM dd yyyy hh:mma", data.get("DateTimeAtDt").getAsString().replaceAll(" +", " ")));
                                        busMarker = googleMap.addMarker(new MarkerOptions().position(parseLatLng(data.get("Location").getAsString())).title(datetime).icon(busIcon)
                                        );
                                        // A zoom below 5, for example 3, is reset to 15 before the
                                        // camera centres on the bus; 5 or more is kept.
                                        if (zoomLevel < 5) {
                                            zoomLevel = 15;
                                        }
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(parseLatLng(data.get("Location").getAsString()), zoomLevel);
                                        googleMap.animateCamera(cameraUpdate);
                                    }
                                } else {
                                    showNoDataDialog();
                                }
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(BusTrackingActivity.this);
                            }
                            Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(BusTrackingActivity.this);
                        }
                        Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(BusTrackingActivity.this);
                    }
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(BusTrackingActivity.this);
                }
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showNoDataDialog() {
        // Its Ok button both dismisses the dialog and finishes the activity.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(BusTrackingActivity.this);
        builder1.setTitle("Message");
        builder1.setMessage("No data found.");
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Turns strings such as "(1.5,2.25)" or "1.5,2.25" into LatLng(1.5, 2.25) by deleting every
     * parenthesis and splitting on commas; only the first two parts are used, and
     * Double.parseDouble trims spaces, so "1.5, 2.25" also works. Null or empty input returns
     * null. A non-numeric part throws NumberFormatException, and input without a comma throws
     * ArrayIndexOutOfBoundsException.
     */
    public LatLng parseLatLng(String locationString) {
        LatLng location = null;
        if (!TextUtils.isEmpty(locationString)) {
            if (locationString.contains("(")) {
                locationString = locationString.replace("(", "");
            }
            if (locationString.contains(")")) {
                locationString = locationString.replace(")", "");
            }
            String[] latLng = locationString.split(",");
            location = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        return location;
    }
}
