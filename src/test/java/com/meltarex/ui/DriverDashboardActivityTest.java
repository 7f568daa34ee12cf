/*
 * Checks the driver dashboard; start() seeds a driver session for user 40 and vehicle 7 and
 * launches with an empty intent. One test adds a running Drop trip for that vehicle, waits for the
 * status line, then checks the trip id copied into the session. Another taps the two buttons and
 * reads which activities were started, and the last launches offline.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverDashboardActivityTest extends ServerTest {

    /** Driver 40 of vehicle 7 has logged in; the login opens the dashboard with no extras. */
    private DriverDashboardActivity start() {
        session("UserTypeId", 4);
        session("UserId", "40");
        session("VehicleId", "7");
        return Robolectric.buildActivity(DriverDashboardActivity.class,
                new Intent(context, DriverDashboardActivity.class)).setup().get();
    }

    @Test
    public void theVehiclesRunningTripShowsAndBecomesTheSessionsTrip() throws Exception {
        JsonObject trip = new JsonObject();
        trip.addProperty("TripId", 5);
        trip.addProperty("VehicleId", "7");
        trip.addProperty("DriverId", "40");
        trip.addProperty("TripType", "Drop");
        trip.addProperty("Status", "Running");
        // The trip's TripType "Drop" and Status "Running" show up as the status text "Drop trip is
        // running.".
        server.data().getAsJsonArray("RouteTrips").add(trip);
        DriverDashboardActivity activity = start();
        waitFor(() -> activity.txtTripStatus.getText().toString().equals("Drop trip is running."));
        // SessionPrefs holds the trip id as the string "5", the same form the attendance tests put
        // in the session.
        assertEquals("5", SessionPrefs.getTripId(activity));
    }

    @Test
    public void theButtonsOpenTheTripAndTheTripLog() {
        DriverDashboardActivity activity = start();
        activity.btnTrip.performClick();
        // btnTrip starts RecordActivityJobService, matched by class, while the trip log target
        // below is matched by its class-name string.
        assertEquals(RecordActivityJobService.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.btnTripLog.performClick();
        assertEquals("com.meltarex.ui.LogActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheTripIsNotAsked() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DriverDashboardActivity activity = start();
        // A late answer to the previous test's request may toast too: look for this one among all.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.no_network)));
        // Offline the status line stays as the empty string.
        assertEquals("", activity.txtTripStatus.getText().toString());
    }
}
