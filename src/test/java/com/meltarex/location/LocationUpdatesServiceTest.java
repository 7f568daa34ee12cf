/*
 * Drives the location service through the trip screen, as on a device: the setup grants location
 * permission, creates the service and registers its binder, so the activity's bindService reaches
 * this instance. startTrip logs a driver in and taps pick and then start until the server hands
 * back trip 14. fix advances the main looper and feeds a GPS location to the shadow
 * LocationManager. Results are read from the server's TripLocations list, for uploads, and from
 * the row count of the local location provider, for storage.
 */
package com.meltarex.location;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.meltarex.ServerTest;
import com.meltarex.ui.RecordActivityJobService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import data.LocationContract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationUpdatesServiceTest extends ServerTest {

    private ShadowLocationManager gps;

    /** The location service runs, and binding to it hands out its binder, as on a device. */
    @Before
    public void runTheService() {
        Application application = (Application) context;
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        // Maps the service's component to its binder, so a bind from the trip screen gets this
        // instance; this must happen before the activity is built.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(context, LocationUpdatesService.class), service.onBind(null));
        gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /** The driver (user 40) of vehicle 7 starts a pick-up trip on the trip screen. */
    private RecordActivityJobService startTrip() throws Exception {
        session("UserTypeId", 4);
        session("UserId", "40");
        session("VehicleId", "7");
        session("DbCon", "school1");
        RecordActivityJobService activity = Robolectric.buildActivity(RecordActivityJobService.class,
                new Intent(context, RecordActivityJobService.class)).setup().get();
        // Pick is chosen before start, then the test waits until the stored trip id is the
        // server's 14.
        activity.findViewById(com.meltarex.R.id.btnPick).performClick();
        activity.findViewById(com.meltarex.R.id.btnStart).performClick();
        waitFor(() -> util.SessionPrefs.getTripId(context).equals("14"));
        // Runs the work the start left queued on the main looper before the first fix.
        ShadowLooper.shadowMainLooper().idle();
        return activity;
    }

    /** A GPS fix, a few seconds after the one before (the fused updates come once a second). */
    private void fix(double lat, double lon) {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Time and elapsed realtime come from the current clocks, so each fix carries the moment
        // it was made, three looper seconds after the previous one.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The trip's uploaded fixes, as "lat,lon". */
    private List<String> uploaded(int tripId) {
        List<String> fixes = new ArrayList<>();
        // Iterates while holding the data object's monitor, so the walk does not overlap with code
        // that locks the same object.
        synchronized (server.data()) {
            for (JsonElement l : server.data().getAsJsonArray("TripLocations")) {
                if (l.getAsJsonObject().get("TripId").getAsInt() == tripId) {
                    fixes.add(l.getAsJsonObject().get("Location").getAsString());
                }
            }
        }
        return fixes;
    }

    /**
     * Counts the rows left in the local location provider; 0 means no fix is waiting to be
     * uploaded.
     */
    private int stored() {
        try (Cursor cursor = context.getContentResolver().query(LocationContract.CONTENT_URI,
                LocationContract.Columns.PROJECTION, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aDriversFixesOnATripAreStoredAndUploadedOnce() throws Exception {
        startTrip();
        fix(12.97, 77.59);
        fix(12.98, 77.60);
        // Waits until a first upload has landed and the local store has been emptied.
        waitFor(() -> uploaded(14).size() >= 1 && stored() == 0);
        fix(12.99, 77.61);
        waitFor(() -> uploaded(14).contains("12.99,77.61") && stored() == 0);
        // The first fix (12.97,77.59) is not among the uploads, and each later fix appears exactly
        // once; Double formatting turns 77.60 into "77.6".
        assertEquals(List.of("12.98,77.6", "12.99,77.61"), uploaded(14));
    }

    @Test
    public void aFixStoredOfflineWhileAnUploadRunsIsKeptForTheNextOne() throws Exception {
        startTrip();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The upload handler blocks on the latch, so the upload started by the first fixes is
        // still in flight when the network drops.
        server.route("SendLocations", body -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return stubs.SchoolServer.status("Success", "");
        });
        fix(12.97, 77.59);
        fix(12.98, 77.60);
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, this fix is stored rather than sent.
        fix(12.99, 77.61);
        answer.countDown();
        waitForAnswers();
        // After the held upload succeeds, one row remains: the fix stored while the upload ran is
        // not removed along with the uploaded ones.
        assertEquals(1, stored());
    }

    @Test
    public void stoppingTheTripStopsRecordingFixes() throws Exception {
        RecordActivityJobService activity = startTrip();
        fix(12.97, 77.59);
        // A second tap on start stops the trip and clears the stored trip id.
        activity.findViewById(com.meltarex.R.id.btnStart).performClick();
        waitFor(() -> util.SessionPrefs.getTripId(context).isEmpty());
        fix(12.98, 77.60);
        fix(12.99, 77.61);
        assertEquals(0, stored());
        // Nothing is uploaded either, not even the fix made before the stop.
        assertEquals(0, uploaded(14).size());
    }
}
