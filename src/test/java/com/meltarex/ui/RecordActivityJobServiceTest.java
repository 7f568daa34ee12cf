/*
 * Drives the trip screen as a driver in Robolectric against the test server: choosing a trip type
 * and starting it, stopping a running trip, and opening the attendance and alarm screens from it.
 * Each test sets session values through start(), and some first call onTrip() to put a running
 * trip into the server's RouteTrips. Tests then check the server data, the session's TripId and
 * the buttons. trip() reads a RouteTrips record back by id after the screen has talked to the
 * server.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordActivityJobServiceTest extends ServerTest {

    /** The driver (user 40) of vehicle 7 opens the trip screen. */
    private RecordActivityJobService start() {
        // The session values are set before buildActivity so the screen reads them when it is
        // created; UserTypeId goes in as an int, the ids as strings.
        session("UserTypeId", 4);
        session("UserId", "40");
        session("VehicleId", "7");
        // setup() runs create, start and resume, so the returned activity has already begun its
        // first load.
        return Robolectric.buildActivity(RecordActivityJobService.class,
                new Intent(context, RecordActivityJobService.class)).setup().get();
    }

    /**
     * Scans the server's live RouteTrips array on every call, so it sees records the screen added;
     * it returns null when no trip has this id, which the waits rely on before the new trip
     * exists.
     */
    private JsonObject trip(int tripId) {
        for (JsonElement t : server.data().getAsJsonArray("RouteTrips")) {
            if (t.getAsJsonObject().get("TripId").getAsInt() == tripId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Trip 5 of vehicle 7 runs, and the session knows it. */
    private void onTrip() {
        JsonObject trip = new JsonObject();
        trip.addProperty("TripId", 5);
        trip.addProperty("VehicleId", "7");
        trip.addProperty("DriverId", "40");
        trip.addProperty("TripType", "Drop");
        trip.addProperty("Status", "Running");
        // Must run before start(), since the screen is built with the running trip already in the
        // server data and the session.
        server.data().getAsJsonArray("RouteTrips").add(trip);
        session("TripId", "5");
    }

    /** Butter Knife's click debouncing takes clicks again once the main looper has run. */
    @After
    public void takeClicksAgain() {
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    public void theDriverStartsAPickUpTrip() throws Exception {
        RecordActivityJobService activity = start();
        // Pick is chosen before Start; without a choice the screen only shows a toast, as the last
        // test checks.
        activity.mBtnPick.performClick();
        activity.mBtnStart.performClick();
        // trip(14) != null is checked first, so the label is compared only once the new trip is in
        // the server data; the record and the label both change after the request returns.
        waitFor(() -> trip(14) != null && activity.mBtnStart.getText().toString().equals("Stop Trip"));
        assertEquals("Pick", trip(14).get("TripType").getAsString());
        assertEquals("Running", trip(14).get("Status").getAsString());
        // The new trip's id is written back to the session as a string.
        assertEquals("14", SessionPrefs.getTripId(activity));
        assertTrue(activity.mBtnMarkAttendance.isEnabled() && activity.mBtnRaiseAlarm.isEnabled());
    }

    @Test
    public void theDriverStopsTheRunningTrip() throws Exception {
        onTrip();
        RecordActivityJobService activity = start();
        activity.mBtnStart.performClick();
        // Two separate waits: the server record changes first, and the button label only once the
        // screen has handled the response.
        waitFor(() -> trip(5).get("Status").getAsString().equals("Stopped"));
        waitFor(() -> activity.mBtnStart.getText().toString().equals("Start Trip"));
        // After the stop, the session's trip id reads as an empty string.
        assertEquals("", SessionPrefs.getTripId(activity));
    }

    @Test
    public void markAttendanceOpensTheTripsAttendance() {
        onTrip();
        RecordActivityJobService activity = start();
        activity.mBtnMarkAttendance.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverAttendanceActivity.class.getName(), started.getComponent().getClassName());
        // No TRIP_ID: the attendance screen loads the session's running trip and offers to submit it.
        assertFalse(started.hasExtra("meltarex.intent.extra.TRIP_ID"));
    }

    @Test
    public void raiseAlarmOpensTheAlarmForm() {
        onTrip();
        RecordActivityJobService activity = start();
        activity.mBtnRaiseAlarm.performClick();
        assertEquals(RaiseAlarmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startingWithoutChoosingPickOrDropStartsNothing() throws Exception {
        RecordActivityJobService activity = start();
        activity.mBtnStart.performClick();
        assertEquals("Please choose a pick-up or drop trip.", ShadowToast.getTextOfLatestToast());
        // The pause and idle give a request, had one been sent, time to reach the server and its
        // result to be handled, so the count below cannot pass only because nothing has run yet.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        // The fixture holds three RouteTrips, so three means no trip was added.
        assertEquals(3, server.data().getAsJsonArray("RouteTrips").size());
    }
}
