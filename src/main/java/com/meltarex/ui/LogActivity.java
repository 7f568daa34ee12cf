/*
 * Shows bus-trip data in one of two modes chosen by the launching intent. With extras, it reads a
 * tripId and lists that trip's location logs. Without extras, it loads the session vehicle's
 * routes as tabs, and selecting a tab lists that route's trips. Tapping a trip opens an option
 * dialog that starts driver attendance or, for option 2, a tracking screen or another LogActivity
 * in trip mode. Every request posts JSON with the session DbCon through Retrofit and shows the
 * shared loading dialog, which the callbacks hide. The single RecyclerView is switched between the
 * log and trip adapters.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.BusTrip;
import app.model.LocationLog;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.adapter.BusTripAdapter;
import com.meltarex.adapter.LogAdapter;
import com.meltarex.dialog.ChooseTripAttendanceDialog;

import java.util.ArrayList;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class LogActivity extends BaseActivity {
    /**
     * Gets the selected route's trips; it is attached to the list only once a trips response
     * arrives.
     */
    private BusTripAdapter busTripAdapter;
    /**
     * Wraps the locations list; it becomes the list's adapter after a log response that has
     * entries.
     */
    private LogAdapter logAdapter;
    private LoadingDialog progressDialog;
    /**
     * Replaced by a new list on every successful trips response, before its items are handed to
     * busTripAdapter.
     */
    private ArrayList<BusTrip> trips;
    /**
     * Parsed LocationLog entries are appended here, and the list is then passed to
     * logAdapter.addItems.
     */
    private ArrayList<LocationLog> locations;

    /**
     * Taken from the tripId extra in trip mode. loadTripsForRoute overwrites it with each parsed
     * trip id, so it ends as the last trip's id. Option 2 also sets it to the chosen trip's id
     * before starting a new LogActivity.
     */
    String tripId = "";
    /**
     * True when the activity was started with extras, false in route-tab mode; it decides where
     * option 2 of the trip dialog leads.
     */
    private boolean isSingleTrip;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerLogs)
    RecyclerView mRecyclerView;
    /**
     * Shown only when a route returns no trips.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields before any of them are touched below.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(LogActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Logs");
        }

        trips = new ArrayList<>();
        locations = new ArrayList<>();

        // Assumed true, and cleared only in the branch without extras.
        isSingleTrip = true;

        progressDialog = new LoadingDialog(LogActivity.this, "Please wait...");
        mRecyclerView.setHasFixedSize(true);

        // Any extras bundle selects trip mode, even one without tripId; getString then returns
        // null, and that null is posted as TripId.
        if(getIntent().getExtras() != null) {
            tripId = getIntent().getExtras().getString("tripId");
            loadLocationLog(tripId);
        } else {
            isSingleTrip = false;
            // Tabs stretch to fill the strip's width.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tabLayout != null) {
                        // The tag is the RouteId string set in loadRoutes, so each selection
                        // issues one trips request for that route.
                        loadTripsForRoute((String) tab.getTag());
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            loadRoutes();
        }
        // The adapters are built after the loads above start. This works because Retrofit delivers
        // responses on the main thread only after onCreate returns, by which time both adapters
        // exist.
        logAdapter = new LogAdapter(locations);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LogActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Trip taps go to showTripOptions with the tapped BusTrip.
        busTripAdapter = new BusTripAdapter(new BusTripAdapter.BusTripClickListener() {
            @Override
            public void onItemClick(View view, BusTrip busTrip) {
                showTripOptions(busTrip);
            }
        });
    }

    /**
     * Option 1 opens driver attendance for the trip. Option 2 opens either a new LogActivity in
     * trip mode or BusTrackingActivity, depending on isSingleTrip. Any other option value does
     * nothing.
     */
    private void showTripOptions(BusTrip trip) {
        FragmentManager fm = getSupportFragmentManager();
        ChooseTripAttendanceDialog dialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.OptionListener() {
            @Override
            public void onOptionSelected(int option) {
                if(option == 1) {
                    startActivity(new Intent(LogActivity.this, DriverAttendanceActivity.class)
                            .putExtra("meltarex.intent.extra.TRIP_ID", trip.getTripId()));
                } else if(option == 2) {
                    Intent tripIntent;
                    if(isSingleTrip) {
                        tripIntent = new Intent(LogActivity.this, LogActivity.class);
                        // The field is updated, and the new activity gets the id as its tripId
                        // extra, which sends it down the loadLocationLog path in onCreate.
                        tripId = String.valueOf(trip.getTripId());
                        tripIntent.putExtra("tripId", tripId);
                    } else {
                        // A trip counts as on-trip when its trimmed remarks are non-empty, and the
                        // extra carries the opposite: remarks of two spaces trim to "", giving
                        // isOnTrip false and IS_ON_TRIP true.
                        boolean isOnTrip = !TextUtils.isEmpty(trip.getRemarks().trim());

                        Bundle bundle = new Bundle(3);
                        bundle.putString("meltarex.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()));
                        bundle.putBoolean("meltarex.intent.extra.IS_ON_TRIP", !isOnTrip);
                        tripIntent = new Intent(LogActivity.this, BusTrackingActivity.class);
                        tripIntent.putExtras(bundle);
                    }
                    startActivity(tripIntent);
                }
            }
        });
        dialog.show(fm, "");
    }

    /**
     * Requests all trips of one route and shows them through busTripAdapter, or shows the empty
     * text when there are none.
     */
    private void loadTripsForRoute(String routeId) {
        if(!NetworkUtils.isNetworkAvailable(LogActivity.this)) {
            Toast.makeText(LogActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RouteId", routeId);
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LogActivity.this));

        Call<JsonObject> call = ApiClient.getInstance(LogActivity.this).getApiService().getAllRouteTrips(AppUtils.getAuthToken(LogActivity.this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if(progressDialog != null)
                    progressDialog.hide(LogActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Dismissed here, before the status check, because the OK branch returns
                    // before the hide at the end of this callback.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // An OK status leaves the list as it was, and only Success replaces it; any
                    // other status changes nothing on screen.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Trips sit under AllBusTrips.Trips, one level deeper than the arrays in
                        // the other responses.
                        JsonObject jsonObject1 = response.body().getAsJsonObject("AllBusTrips");

                        JsonArray tripArray = jsonObject1.getAsJsonArray("Trips");
                        BusTrip busTrip;
                        trips = new ArrayList<>();

                        if(tripArray.size() > 0) {
                            Gson builder = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                            for(int i = 0; i < tripArray.size(); i++) {
                                busTrip = builder.fromJson(tripArray.get(i).getAsJsonObject(), BusTrip.class);
                                // After the loop, tripId holds the id of the last trip in the
                                // array.
                                tripId = String.valueOf(busTrip.getTripId());
                                trips.add(busTrip);
                            }
                            // The previous route's rows are cleared before the new trips are
                            // added. setAdapter is needed at least the first time, because
                            // onCreate attaches no adapter to the list.
                            busTripAdapter.clear();
                            mRecyclerView.removeAllViews();
                            busTripAdapter.addItems(trips);
                            busTripAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(busTripAdapter);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            // With no trips, the empty text is shown and the previous route's rows
                            // are cleared.
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            busTripAdapter.clear();
                            mRecyclerView.removeAllViews();
                        }
                    }
                } else {
                    Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached on every path except the OK return.
                if (progressDialog != null)
                    progressDialog.hide(LogActivity.this);
            }
        });
    }

    /**
     * Requests the location log of one trip, posting the session ServerDateTime with it, and lists
     * the entries through logAdapter. It uses its tripId parameter, not the field of the same
     * name.
     */
    public void loadLocationLog(String tripId) {
        if(!NetworkUtils.isNetworkAvailable(LogActivity.this)) {
            Toast.makeText(LogActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LogActivity.this));
        jsonObject.addProperty("ServerDateTime", SessionPrefs.getServerDateTime(LogActivity.this));
        jsonObject.addProperty("TripId", tripId);

        Call<JsonObject> call = ApiClient.getInstance(LogActivity.this).getApiService().getAllLocationLogOfRouteTrip(AppUtils.getAuthToken(LogActivity.this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if(progressDialog != null)
                    progressDialog.hide(LogActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Old rows are cleared only on Success.
                        logAdapter.clear();
                        mRecyclerView.removeAllViews();

                        // The response TimeStamp is saved to the session on every Success, even
                        // when the log is empty.
                        SessionPrefs.saveTimeStamp(LogActivity.this, response.body().get("TimeStamp").getAsString());

                        // Unlike the trips response, LocationLog is read directly from the body.
                        JsonArray logArray = response.body().get("LocationLog").getAsJsonArray();
                        LocationLog log;
                        if(logArray.size() > 0) {
                            Gson builder = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            for(int i = 0; i < logArray.size(); i++) {
                                log = builder.fromJson(logArray.get(i).getAsJsonObject(), LocationLog.class);
                                locations.add(log);
                            }
                            logAdapter.addItems(locations);
                            logAdapter.notifyDataSetChanged();
                            // The list is pointed at logAdapter each time entries arrive, since
                            // onCreate attaches no adapter.
                            mRecyclerView.setAdapter(logAdapter);
                        } else {
                            // An empty log leaves the list cleared and only toasts no_record.
                            Toast.makeText(LogActivity.this, getString(R.string.no_record), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if(progressDialog != null)
                    progressDialog.hide(LogActivity.this);
            }
        });
    }

    /**
     * Fetches the session vehicle's routes and turns each into a tab, with RouteNo as its text and
     * RouteId as its tag; the trips themselves load through tab selection.
     */
    protected void loadRoutes() {
        if(!NetworkUtils.isNetworkAvailable(LogActivity.this)) {
            Toast.makeText(LogActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LogActivity.this));
            jsonObject.addProperty("VehicleId", SessionPrefs.getVehicleId(LogActivity.this));

            Call<JsonObject> call = ApiClient.getInstance(LogActivity.this).getApiService().
                    getAllRoutesOfVehicle(AppUtils.getAuthToken(LogActivity.this), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if(progressDialog != null)
                        progressDialog.hide(LogActivity.this);
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray routesArray = response.body().getAsJsonArray("Routes");

                            if(routesArray.size() > 0) {
                                JsonObject routeObj;

                                for(int i = 0; i < routesArray.size(); i++) {
                                    routeObj = routesArray.get(i).getAsJsonObject();

                                    // Text and tag are both read as strings, and onTabSelected
                                    // casts the tag back to String.
                                    tabLayout.addTab(tabLayout.newTab().setText(routeObj.get("RouteNo").getAsString())
                                            .setTag(routeObj.get("RouteId").getAsString()));
                                }
                            }

                            // Adding the first tab selects it, and its selection loads its trips
                            // (once: a second load could answer after a newer tab's).
                        } else {
                            // On a failed status, the dialog is dismissed and the server's Message
                            // is toasted; no tabs are added, so no trips load.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                            Toast.makeText(LogActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if(progressDialog != null)
                        progressDialog.hide(LogActivity.this);
                }
            });
        } catch (Exception ex) {
            // Only exceptions raised while building or enqueueing the request land here.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity goes away, so it is not left showing over a
        // destroyed window.
        if (progressDialog != null)
            progressDialog.hide(LogActivity.this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes this screen and consumes the event.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
