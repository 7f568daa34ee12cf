/*
 * Lists the trips of one bus route and opens the tracking map for a tapped trip. onCreateView
 * builds the list, then loadTrips posts RouteId and DbCon to getAllRouteTrips. On a Success status
 * it parses AllBusTrips.Trips into BusTrip objects for the adapter. openTracking decides from the
 * fragment arguments whether the tapped trip is the one the bus is running now, and passes the
 * trip id, the bus number and that flag to BusTrackingActivity.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.BusTripAdapter;
import com.meltarex.ui.BusTrackingActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.BusTrip;
import app.network.api.ApiClient;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The TRIP tab of BusTripActivity: the trips of the bus's route. A tap shows the trip on the map,
 * live for the bus's running trip (TRIP_ID while IS_ON_TRIP), as its whole log otherwise.
 */
public class BusTripFragment extends Fragment {

    private BusTripAdapter adapter;
    private TextView txtEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bus_trip, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerTrips);
        // The empty view uses the platform id android.R.id.empty, not an app id.
        txtEmpty = rootView.findViewById(android.R.id.empty);
        adapter = new BusTripAdapter(new BusTripAdapter.BusTripClickListener() {
            @Override
            public void onItemClick(View view, BusTrip busTrip) {
                openTracking(busTrip);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        loadTrips();
        return rootView;
    }

    private void loadTrips() {
        // Without a network the request is never sent, so the list stays empty and only a toast
        // tells the user.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("RouteId", requireArguments().getInt("meltarex.intent.extra.ROUTE_ID"));
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        ApiClient.getInstance(getContext()).getApiService().getAllRouteTrips(AppUtils.getAuthToken(getContext()), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment has left its activity; getString needs
                // it attached, so late replies are dropped.
                if (!isAdded()) {
                    return;
                }
                // An HTTP error or an empty body shows the HTTP status message, and a body whose
                // Status is not Success in any letter case shows the server's Message instead.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Each element of Trips is parsed on its own into a BusTrip.
                    JsonArray array = response.body().getAsJsonObject("AllBusTrips").getAsJsonArray("Trips");
                    List<BusTrip> trips = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        trips.add(new Gson().fromJson(array.get(i), BusTrip.class));
                    }
                    adapter.addItems(trips);
                    txtEmpty.setVisibility(trips.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openTracking(BusTrip trip) {
        Bundle args = requireArguments();
        // A trip opens live only when the bus is on a trip and the tapped trip is that one: with
        // IS_ON_TRIP true and TRIP_ID 7, tapping trip 7 opens it live and tapping trip 5 opens its
        // log.
        boolean live = args.getBoolean("meltarex.intent.extra.IS_ON_TRIP")
                && trip.getTripId() == args.getInt("meltarex.intent.extra.TRIP_ID");
        // TRIP_ID is read here as an int but passed on as a String, and BUS_NUMBER is forwarded
        // unchanged from the arguments.
        startActivity(new Intent(getContext(), BusTrackingActivity.class)
                .putExtra("meltarex.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()))
                .putExtra("meltarex.intent.extra.BUS_NUMBER", args.getString("meltarex.intent.extra.BUS_NUMBER"))
                .putExtra("meltarex.intent.extra.IS_ON_TRIP", live));
    }
}
