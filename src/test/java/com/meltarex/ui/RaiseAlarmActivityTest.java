/*
 * Tests for RaiseAlarmActivity as driver 40 on a running trip. start adds trip 5 to the server's
 * RouteTrips, sets the driver session, waits until the reason spinner has four entries and the
 * station list three rows, then lays out the list so its rows exist. Each test picks a reason,
 * ticks stations and submits, then reads the first stored alarm. Row 0 of the list acts as
 * select-all over the two stations after it. Without a reason, a dialog appears and no alarm is
 * stored.
 */
package com.meltarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class RaiseAlarmActivityTest extends ServerTest {

    /** Driver 40 of bus 7 (route 1) on running trip 5 opens the alarm form from the trip screen. */
    private RaiseAlarmActivity start() throws InterruptedException {
        JsonObject trip = new JsonObject();
        trip.addProperty("TripId", 5);
        trip.addProperty("VehicleId", "7");
        trip.addProperty("DriverId", "40");
        trip.addProperty("TripType", "Drop");
        trip.addProperty("Status", "Running");
        // The running trip must be on the server before the activity starts. Its ids match the
        // session values set below.
        server.data().getAsJsonArray("RouteTrips").add(trip);
        session("UserTypeId", 4);
        session("UserId", "40");
        session("VehicleId", "7");
        session("DbCon", "MGS_2024");
        session("SchoolCode", "MGS");
        session("TripId", "5");
        RaiseAlarmActivity activity = Robolectric.buildActivity(RaiseAlarmActivity.class,
                new Intent(context, RaiseAlarmActivity.class)).setup().get();
        // The spinner's four entries include position 0, which is not a valid reason, since
        // submitting without choosing is refused.
        waitFor(() -> activity.mSpnProblemType.getCount() == 4 && activity.mRecyclerStations.getAdapter().getItemCount() == 3);
        RecyclerView list = activity.mRecyclerStations;
        // Laying out the list creates the row views that getChildAt reaches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The layout pass and looper idle let the spinner deliver its selection callback, which
        // setSelection alone on an unlaid-out spinner does not trigger here.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1000, 100);
        ShadowLooper.shadowMainLooper().idle();
    }

    private JsonObject alarm() {
        return server.data().getAsJsonArray("Alarms").get(0).getAsJsonObject();
    }

    @Test
    public void theDriverRaisesAnAlarmForAStation() throws Exception {
        RaiseAlarmActivity activity = start();
        choose(activity.mSpnProblemType, 2);
        // Row 2 is the "Lake Road" station, and spinner position 2 is "Traffic jam".
        activity.mRecyclerStations.getChildAt(2).findViewById(R.id.chkStation).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> "Alarm has been raised Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Traffic jam", alarm().get("Reasons").getAsString());
        // Stations are stored as a JSON array of station names.
        assertEquals("[\"Lake Road\"]", alarm().get("Stations").toString());
        assertEquals("5", alarm().get("TripId").getAsString());
        // BusID is taken from the session's VehicleId "7".
        assertEquals("7", alarm().get("BusID").getAsString());
        assertEquals("40", alarm().get("DriverId").getAsString());
    }

    @Test
    public void selectAllSendsEveryStationOfTheRoute() throws Exception {
        RaiseAlarmActivity activity = start();
        choose(activity.mSpnProblemType, 1);
        // Ticking row 0 selects both stations, so the alarm lists them in route order.
        activity.mRecyclerStations.getChildAt(0).findViewById(R.id.chkStation).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> server.data().getAsJsonArray("Alarms").size() == 1);
        assertEquals("[\"Park Gate\",\"Lake Road\"]", alarm().get("Stations").toString());
    }

    @Test
    public void aStationUntickedAfterSelectAllIsNotSent() throws Exception {
        RaiseAlarmActivity activity = start();
        choose(activity.mSpnProblemType, 1);
        activity.mRecyclerStations.getChildAt(2).findViewById(R.id.chkStation).performClick();
        activity.mRecyclerStations.getChildAt(0).findViewById(R.id.chkStation).performClick();
        // Idling lets select-all's update of the other rows land before row 2 is unticked.
        ShadowLooper.shadowMainLooper().idle();
        activity.mRecyclerStations.getChildAt(2).findViewById(R.id.chkStation).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> server.data().getAsJsonArray("Alarms").size() == 1);
        // Unticking Lake Road after select-all leaves only Park Gate.
        assertEquals("[\"Park Gate\"]", alarm().get("Stations").toString());
    }

    @Test
    public void withoutAReasonNothingIsRaised() throws Exception {
        RaiseAlarmActivity activity = start();
        activity.findViewById(R.id.btnSubmit).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select valid reason.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button closes the message without sending anything.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The short sleep and idle give any stray request time to reach the server before the test
        // checks that no alarm exists.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(0, server.data().getAsJsonArray("Alarms").size());
    }
}
