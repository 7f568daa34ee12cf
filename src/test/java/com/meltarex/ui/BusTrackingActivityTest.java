/*
 * Checks the bus tracking map for running and finished trips. A running trip centres the camera on
 * its newest logged position at zoom 15, and a finished trip fits the camera to its whole log. The
 * refresh menu item picks up a position added to the server afterwards. An empty newest position
 * shows a "No data found." dialog whose OK button closes the screen. Each test passes the trip id
 * as a string extra and waits for the bus number text as the sign that trip data has arrived. It
 * then reads the camera from the map that map() obtains.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusTrackingActivityTest extends ServerTest {

    /** Started as the dashboard and LogActivity start it: the trip id as text. */
    private BusTrackingActivity start(String tripId, boolean onTrip) {
        // Set before the activity is built, so the connection name is already in the session when
        // the screen first runs.
        session("DbCon", "school1");
        Intent intent = new Intent(context, BusTrackingActivity.class)
                .putExtra("meltarex.intent.extra.IS_ON_TRIP", onTrip)
                .putExtra("meltarex.intent.extra.TRIP_ID", tripId);
        return Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();
    }

    private static GoogleMap map(BusTrackingActivity activity) {
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map callback runs through the main looper. Idling it lets map[0] be set before it is
        // read; otherwise this method would return null.
        ShadowLooper.shadowMainLooper().idle();
        return map[0];
    }

    private static void waitForBusNumber(BusTrackingActivity activity) throws InterruptedException {
        TextView busNumber = activity.findViewById(R.id.txt_bus_number);
        // The screen writes "Bus No :" with no space after the colon, and the comparison is exact.
        waitFor(() -> busNumber.getText().toString().equals("Bus No :KA01AB1234"));
    }

    @Test
    public void runningTripShowsTheBusAtItsNewestPosition() throws Exception {
        BusTrackingActivity activity = start("12", true);

        waitForBusNumber(activity);
        GoogleMap map = map(activity);
        // The camera moves asynchronously, so the target is polled; LatLng equality compares both
        // coordinates exactly.
        waitFor(() -> map.getCameraPosition().target.equals(new LatLng(12.975, 77.595)));
        assertEquals(15, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void finishedTripFitsTheMapToItsWholeLog() throws Exception {
        BusTrackingActivity activity = start("11", false);

        waitForBusNumber(activity);
        // For a finished trip the camera centre covers the whole log, and the expected centre must
        // hold to within 1e-9 degrees.
        LatLng centre = map(activity).getCameraPosition().target;
        assertEquals(12.98, centre.latitude, 1e-9);
        assertEquals(77.61, centre.longitude, 1e-9);
    }

    @Test
    public void refreshMovesTheBusToThePositionLoggedSince() throws Exception {
        BusTrackingActivity activity = start("12", true);
        GoogleMap map = map(activity);
        waitFor(() -> map.getCameraPosition().target.equals(new LatLng(12.975, 77.595)));
        Thread.sleep(300); // the opening screen asks twice: let the second answer land first
        ShadowLooper.shadowMainLooper().idle();
        JsonObject point = new JsonObject();
        point.addProperty("TripId", 12);
        // Location is a parenthesised "lat, lng" string. The time uses the "MMM dd yyyy  h:mma"
        // style, with two spaces before a one-digit hour.
        point.addProperty("Location", "(12.99, 77.61)");
        point.addProperty("DateTimeAtDt", "Mar 05 2024  8:05AM");
        // The add is synchronized on the data object, so it does not interleave with other threads
        // that lock the same object.
        synchronized (server.data()) {
            server.data().getAsJsonArray("TripLocations").add(point);
        }

        // Refresh asks the server again, so the newly added point should become the camera target.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);

        waitFor(() -> map.getCameraPosition().target.equals(new LatLng(12.99, 77.61)));
    }

    @Test
    public void emptyNewestPositionSaysNoDataAndOkCloses() throws Exception {
        BusTrackingActivity activity = start("13", true);

        // The dialog appears only after the answer for trip 13 comes back, so both its presence
        // and its message are polled.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No data found.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button handling is dispatched through the main looper, so the looper is idled
        // before isFinishing is checked.
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(activity.isFinishing());
    }
}
