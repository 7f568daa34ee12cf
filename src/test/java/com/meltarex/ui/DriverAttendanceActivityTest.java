/*
 * Covers the driver's attendance screen for a trip, against the test server. onTrip() adds running
 * trip 5 to RouteTrips and seeds a driver session pointing at it. start() launches with a given
 * intent, and rows() waits for three students and lays the list out. mark() reads back the status
 * the server stored for a trip and student, so tests can check what submitting wrote. The tests
 * cover marking the running trip, viewing a past trip through the TRIP_ID extra, opening an
 * out-pass and launching offline.
 */
package com.meltarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverAttendanceActivityTest extends ServerTest {

    /** Driver 40 runs trip 5 on vehicle 7 (route 1), as the trip screen leaves the session. */
    private void onTrip() {
        JsonObject trip = new JsonObject();
        trip.addProperty("TripId", 5);
        trip.addProperty("VehicleId", "7");
        trip.addProperty("DriverId", "40");
        trip.addProperty("TripType", "Pick");
        trip.addProperty("Status", "Running");
        // The session's TripId "5" below matches the TripId 5 added to the server here.
        server.data().getAsJsonArray("RouteTrips").add(trip);
        session("UserTypeId", 4);
        session("DbCon", "MGS_2024");
        session("SchoolCode", "MGS");
        session("TripId", "5");
    }

    private DriverAttendanceActivity start(Intent intent) {
        return Robolectric.buildActivity(DriverAttendanceActivity.class, intent).setup().get();
    }

    /** As the trip screen starts it: no TRIP_ID, the session's running trip. */
    private DriverAttendanceActivity startFromTheTripScreen() {
        onTrip();
        return start(new Intent(context, DriverAttendanceActivity.class));
    }

    private static RecyclerView rows(DriverAttendanceActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerStudents);
        // Each test's trip has three students; the tall 1000 by 3000 layout gives all three rows
        // views.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private int mark(int trip, int student) {
        // Scans every TripAttendance row and returns the first matching StatusId; getAsInt also
        // reads ids stored as strings such as "11", and -1 means no row matched.
        for (JsonElement m : server.data().getAsJsonArray("TripAttendance")) {
            JsonObject row = m.getAsJsonObject();
            if (row.get("TripId").getAsInt() == trip && row.get("StudentId").getAsInt() == student) {
                return row.get("StatusId").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void theDriverMarksTheRunningTrip() throws Exception {
        DriverAttendanceActivity activity = startFromTheTripScreen();
        RecyclerView list = rows(activity);
        assertEquals("Neha Joshi", ((TextView) list.getChildAt(1).findViewById(R.id.txt_student_name)).getText().toString());

        // Toggling row 1's switch is what leaves student 501 at status 1, while student 101 is
        // stored as 0.
        list.getChildAt(1).findViewById(R.id.switch_compat).performClick();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // performIdentifierAction fires the Done menu item as a tap would; the confirm dialog's
        // positive button then submits.
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "Attendance marked successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mark(5, 101));
        assertEquals(1, mark(5, 501));
    }

    @Test
    public void aPastTripFromTheLogShowsItsMarksWithoutSubmitting() throws Exception {
        onTrip();
        JsonObject mark = new JsonObject();
        // A status 1 mark for student 101 on trip 11 is seeded, with the ids stored as strings.
        mark.addProperty("TripId", "11");
        mark.addProperty("StudentId", "101");
        mark.addProperty("StatusId", 1);
        server.data().getAsJsonArray("TripAttendance").add(mark);

        DriverAttendanceActivity activity = start(new Intent(context, DriverAttendanceActivity.class)
                .putExtra("meltarex.intent.extra.TRIP_ID", 11));
        RecyclerView list = rows(activity);

        // Row 0 shows the seeded status 1 as a checked switch, and the menu has no Done item for
        // this past trip.
        assertTrue(((SwitchCompat) list.getChildAt(0).findViewById(R.id.switch_compat)).isChecked());
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.action_done));
    }

    @Test
    public void theOutPassOpensItsPdf() throws Exception {
        JsonObject pass = new JsonObject();
        pass.addProperty("StudentId", 101);
        // An out-pass is added for student 101.
        server.data().getAsJsonArray("OutPasses").add(pass);
        DriverAttendanceActivity activity = startFromTheTripScreen();

        rows(activity).getChildAt(0).findViewById(R.id.layoutOutPass).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The PDF link joins the server base, the Outpass folder, the school code MGS from the
        // session and the student id.
        assertEquals(server.baseUrl() + "Outpass/MGS/101.pdf", next.getDataString());
    }

    @Test
    public void withoutNetworkNothingLoads() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DriverAttendanceActivity activity = startFromTheTripScreen();
        // Idling lets posted work run before the toast and the empty adapter are checked; rows()
        // isn't used here because it waits for three students.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerStudents)).getAdapter().getItemCount());
    }
}
