/*
 * Checks the two-tab trip screen started for one route and a running trip. The first tab lists the
 * route's trips with start and end times, and tapping the running trip opens live tracking with
 * the trip id passed as text. The second tab lists the route's students. Without a network, a
 * toast appears and both tabs stay empty. The list() helper finds a tab's fragment by class and
 * polls until its adapter holds the expected count. It then measures and lays out the recycler
 * view, so text() can read rows as child views.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.BusTripFragment;
import com.meltarex.Fragment.VehicleStudent;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BusTripActivityTest extends ServerTest {

    /** Started as BusesActivity starts it for route 1 of bus KA01AB1234, running trip 12. */
    private BusTripActivity start() {
        // Only the connection name goes into the session; the bus, trip and route ids travel as
        // int extras, and the bus number as a string.
        session("DbCon", "school1");
        Intent intent = new Intent(context, BusTripActivity.class)
                .putExtra("meltarex.intent.extra.BUS_ID", 1)
                .putExtra("meltarex.intent.extra.TRIP_ID", 12)
                .putExtra("meltarex.intent.extra.BUS_NUMBER", "KA01AB1234")
                .putExtra("meltarex.intent.extra.IS_ON_TRIP", true)
                .putExtra("meltarex.intent.extra.ROUTE_ID", 1);
        return Robolectric.buildActivity(BusTripActivity.class, intent).setup().get();
    }

    /** The list of the tab's fragment, laid out once it holds count rows. */
    private static RecyclerView list(BusTripActivity activity, Class<? extends Fragment> tab, int id, int count) throws InterruptedException {
        // The first fragment of the requested class is taken; get() throws NoSuchElementException
        // if that tab has not been created yet.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get();
        RecyclerView list = fragment.requireView().findViewById(id);
        // The count is polled before layout because the items arrive asynchronously; laying out
        // earlier would leave fewer child views than expected.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tripTabListsTheRouteTrips() throws Exception {
        BusTripActivity activity = start();

        // The bus number extra becomes the action bar title.
        assertEquals("KA01AB1234", activity.getSupportActionBar().getTitle());
        RecyclerView trips = list(activity, BusTripFragment.class, R.id.recyclerTrips, 2);
        // Times show with two spaces before a one-digit hour and a space before AM.
        assertEquals("Starts from Mar 04 2024  7:30 AM to Mar 04 2024  8:40 AM", text(trips, 0, R.id.txt_trip_time));
        // The running trip has no end time, so its text ends with "to " and nothing after it.
        assertEquals("Starts from Mar 05 2024  7:30 AM to ", text(trips, 1, R.id.txt_trip_time));
    }

    @Test
    public void tappingTheRunningTripFollowsItLive() throws Exception {
        BusTripActivity activity = start();
        RecyclerView trips = list(activity, BusTripFragment.class, R.id.recyclerTrips, 2);

        // Row 1 is the running trip, so tapping it must start the tracking screen.
        trips.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), next.getComponent().getClassName());
        // The trip id arrives here as an int but is passed on as a string, which is the form
        // BusTrackingActivityTest uses to start that screen.
        assertEquals("12", next.getStringExtra("meltarex.intent.extra.TRIP_ID"));
        assertEquals("KA01AB1234", next.getStringExtra("meltarex.intent.extra.BUS_NUMBER"));
        assertEquals(true, next.getBooleanExtra("meltarex.intent.extra.IS_ON_TRIP", false));
    }

    @Test
    public void studentsTabListsTheRouteStudents() throws Exception {
        BusTripActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);

        tabs.getTabAt(1).select();

        // Selecting tab 1 must also move the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView students = list(activity, VehicleStudent.class, R.id.recyclerStudents, 3);
        assertEquals("Asha Menon", text(students, 0, R.id.txt_student_name));
        assertEquals("Neha Joshi", text(students, 1, R.id.txt_student_name));
    }

    @Test
    public void withoutNetworkTheTabsSaySoAndStayEmpty() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        BusTripActivity activity = start();

        // Idling lets posted work such as the toast run before the assertions.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Without this check, the loop below would pass with no fragments and check nothing.
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Each tab keeps its rows under a different recycler view id, chosen by the fragment's
            // class.
            RecyclerView list = tab.requireView().findViewById(tab instanceof BusTripFragment ? R.id.recyclerTrips : R.id.recyclerStudents);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
