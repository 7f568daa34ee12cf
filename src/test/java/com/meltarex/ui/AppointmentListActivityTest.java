/*
 * Opens AppointmentListActivity with no extras under an admin session and waits until a known
 * appointment is shown. The first test checks that approving that appointment updates both the
 * screen and the test server's data. The second checks that its contact number opens the dialer.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An admin's appointments, opened as the dashboard's "Appointment" tile opens it: no extras. */
public class AppointmentListActivityTest extends ServerTest {

    /**
     * start sets the session and then waits for the "Progress review" row. Each test therefore
     * begins with the list loaded and that row findable by its text.
     */
    private AppointmentListActivity start() throws InterruptedException {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent(context, AppointmentListActivity.class)).setup().get();
        waitFor(() -> ScreenText.of(activity).contains("Progress review"));
        return activity;
    }

    @Test
    public void theAdminApprovesAPendingAppointment() throws Exception {
        AppointmentListActivity activity = start();
        ScreenText.inRowOf(activity, "Progress review", R.id.txtApprove).performClick();
        waitFor(() -> ScreenText.of(activity).contains("Approved"));
        // ApprovalStatus 1 on the first stored appointment shows the approval reached the server,
        // not just the screen.
        assertEquals(1, server.data().getAsJsonArray("Appointments").get(0).getAsJsonObject().get("ApprovalStatus").getAsInt());
        // Once approved, the row's approve control is no longer shown.
        assertFalse(ScreenText.inRowOf(activity, "Progress review", R.id.txtApprove).isShown());
    }

    @Test
    public void theContactNumberOpensTheDialer() throws Exception {
        AppointmentListActivity activity = start();
        ScreenText.inRowOf(activity, "Progress review", R.id.txtContactNo).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer intent carries the tapped row's number as a tel: URI.
        assertEquals("tel:9811111101", dial.getDataString());
    }
}
