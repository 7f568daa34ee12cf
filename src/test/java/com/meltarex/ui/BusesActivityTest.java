/*
 * Checks the bus list for a user of type 6. Buses load into one recycler view, and tapping a bus
 * expands its routes in place below it. Tapping a route starts the trip screen with the bus, trip,
 * bus number, running state, route and an info line as extras. Offline, a no-network toast shows
 * and the list stays empty.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BusesActivityTest extends ServerTest {

    /** As the dashboard's "Buses" item starts it, with its empty bundle. */
    private BusesActivity start() {
        // The session values are written before the activity is built, so they are present when it
        // starts.
        session("UserTypeId", 6);
        session("DbCon", "school1");
        // An empty bundle is attached, so the intent carries an extras bundle as it does from the
        // dashboard.
        return Robolectric.buildActivity(BusesActivity.class,
                new Intent(context, BusesActivity.class).putExtras(new Bundle())).setup().get();
    }

    /** Row i of the bus list, laid out. */
    private static View row(RecyclerView list, int i) {
        // requestLayout forces a fresh pass after a click changes the items. Measure and layout
        // then create the view holder for position i; without them
        // findViewHolderForAdapterPosition returns null.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aBusOpensToItsRoutesAndARouteToItsTrips() throws Exception {
        BusesActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Two buses are expected once the answer arrives asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("KA01AB1234", text(row(list, 0), R.id.txt_titile));
        assertEquals("Moving", text(row(list, 0), R.id.txt_Bus_state));

        row(list, 0).performClick();
        // Expanding the first bus adds its routes to the same list, which grows from 2 to 4 items,
        // with route R-1 at position 1.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("R-1", text(row(list, 1), R.id.txt_titile));
        assertEquals("Drop", text(row(list, 2), R.id.txt_Bus_state));
        row(list, 1).performClick();

        Intent trip = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(1, trip.getIntExtra("meltarex.intent.extra.BUS_ID", 0));
        assertEquals(12, trip.getIntExtra("meltarex.intent.extra.TRIP_ID", 0));
        assertEquals("KA01AB1234", trip.getStringExtra("meltarex.intent.extra.BUS_NUMBER"));
        assertEquals(true, trip.getBooleanExtra("meltarex.intent.extra.IS_ON_TRIP", false));
        assertEquals(1, trip.getIntExtra("meltarex.intent.extra.ROUTE_ID", 0));
        // The info line joins the running state with the trip's start time in the server's text
        // form.
        assertEquals("On trip since Mar 05 2024  7:30AM", trip.getStringExtra(AppUtils.EXTRA_BUS_INFO));
    }

    @Test
    public void offlineTheListStaysEmptyWithAMessage() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BusesActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }
}
