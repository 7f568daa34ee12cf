/*
 * Tests the driver's log screen against the ServerTest server. With no extra, it shows one tab per
 * route of the driver's vehicle and that route's trips. With a "tripId" extra, it shows that
 * trip's location log. `rows` waits for a given item count and lays the list out. `choose` taps a
 * trip and picks an option in the AlertDialog that opens, then returns the Intent it started. One
 * test first stops trip 12 on the trip screen, to check the stopped state reaches the tracking
 * Intent.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogActivityTest extends ServerTest {

    /** A driver of vehicle 1, which runs routes R-1 (trips 11 and 12) and R-3 (no trips). */
    @Before
    public void logIn() {
        // User type 4 with a vehicle id is the driver session that `logIn`'s comment describes,
        // seeded before every test.
        session("UserTypeId", 4);
        session("DbCon", "school1");
        session("UserToken", "tok4");
        session("VehicleId", "1");
    }

    private static RecyclerView rows(LogActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerLogs);
        // The adapter is set only after the routes load, and it stays null offline, so the wait
        // checks for null first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps a trip row and picks an option of the dialog it opens; answers the screen started. */
    private static Intent choose(LogActivity activity, int row, int option) throws InterruptedException {
        // This expects the first tab's two trips; row 0 is trip 11 and row 1 is trip 12.
        rows(activity, 2).getChildAt(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // `performItemClick` on the dialog's list view runs the click for that position, with no
        // row view needed.
        dialog.getListView().performItemClick(null, option, option);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theVehiclesRoutesAreTabsAndEachTabListsItsTrips() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);

        RecyclerView trips = rows(activity, 2);
        assertEquals("Logs", activity.getSupportActionBar().getTitle());
        assertEquals(2, tabs.getTabCount());
        assertEquals("R-1", tabs.getTabAt(0).getText().toString());
        assertEquals("R-3", tabs.getTabAt(1).getText().toString());
        // Each row shows the trip's start and end times in this format.
        assertEquals("Starts from Mar 04 2024  7:30 AM to Mar 04 2024  8:40 AM", text(trips, 0, R.id.txt_trip_time));

        // Selecting R-3, which has no trips, empties the same RecyclerView and shows the empty
        // view.
        tabs.getTabAt(1).select();
        TextView empty = activity.findViewById(android.R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, trips.getAdapter().getItemCount());
    }

    @Test
    public void aTripsFirstOptionOpensItsAttendance() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();

        Intent next = choose(activity, 1, 0);

        assertEquals(DriverAttendanceActivity.class.getName(), next.getComponent().getClassName());
        // For attendance, the trip id is sent as an int extra.
        assertEquals(12, next.getIntExtra("meltarex.intent.extra.TRIP_ID", 0));
    }

    @Test
    public void aTripsSecondOptionTracksTheBus() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();

        Intent next = choose(activity, 0, 1);

        assertEquals(BusTrackingActivity.class.getName(), next.getComponent().getClassName());
        // The same key carries the trip id as a String for tracking, so reading it as an int would
        // give the default value.
        assertEquals("11", next.getStringExtra("meltarex.intent.extra.TRIP_ID"));
        // Trip 11 has the remark "late".
        assertFalse(next.getBooleanExtra("meltarex.intent.extra.IS_ON_TRIP", true));
    }

    @Test
    public void aTripTheDriverStoppedOpensAsStopped() throws Exception {
        // The driver stops the running trip 12 on the trip screen.
        session("UserId", "71");
        session("TripId", "12");
        // The trip screen is built with TripId 12 in the session, so its button acts on that trip.
        RecordActivityJobService driver = Robolectric.buildActivity(RecordActivityJobService.class).setup().get();
        driver.mBtnStart.performClick();
        // The button reading "Start Trip" again shows that the stop has completed.
        waitFor(() -> driver.mBtnStart.getText().toString().equals("Start Trip"));

        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        // Row 1 is trip 12, and option 1 opens tracking.
        Intent next = choose(activity, 1, 1);

        assertEquals("12", next.getStringExtra("meltarex.intent.extra.TRIP_ID"));
        assertFalse(next.getBooleanExtra("meltarex.intent.extra.IS_ON_TRIP", true));
    }

    @Test
    public void withATripItListsThatTripsLocationLog() throws Exception {
        // A "tripId" extra switches the screen from route tabs to that trip's location log.
        Intent intent = new Intent(context, LogActivity.class).putExtra("tripId", "11");
        LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();

        RecyclerView log = rows(activity, 3);
        // Log times use a different format from the trip rows, with no space before AM.
        assertEquals("Mar 04 2024 7:30AM", text(log, 0, R.id.txt_log_time));
        assertEquals("(12.97, 77.59)", text(log, 0, R.id.txt_log_location));
        assertEquals("(12.99, 77.63)", text(log, 2, R.id.txt_log_location));
        // Loading the log also stores a server date-time in the session.
        assertFalse(util.SessionPrefs.getServerDateTime(activity).isEmpty());
    }

    @Test
    public void withoutANetworkItSaysSoAndAsksNothing() {
        // Offline is set up through CONNECTIVITY_SERVICE with a cast, which is the same manager
        // the other tests fetch by class.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // Offline, no tabs are made and the list never gets an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerLogs)).getAdapter());
    }
}
