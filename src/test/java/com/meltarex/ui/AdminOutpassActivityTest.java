/*
 * Drives AdminOutpassActivity with a plain launch intent, as the dashboards open it, under an
 * admin session that also carries a school code. Each test waits for the two expected passes to be
 * laid out. The tests then check the row texts, the intents fired by the eye icon and the contact
 * number, and what happens to an open OTP dialog when the screen is recreated. The last test
 * checks the offline toast. rows forces a fixed-size layout so row views exist, and text reads one
 * TextView from a given row.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.VerifyOutpassOtpDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The school's out-passes, opened as the dashboards' "Outpasses" tile opens it: no extras. */
public class AdminOutpassActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
        // The school code forms part of the PDF URL checked in theEyeOpensThePassPdf, so changing
        // it changes that expected path.
        session("SchoolCode", "MWA");
    }

    private AdminOutpassActivity start() {
        return Robolectric.buildActivity(AdminOutpassActivity.class, new Intent(context, AdminOutpassActivity.class)).setup().get();
    }

    private static RecyclerView rows(AdminOutpassActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without this measure and layout the RecyclerView creates no children under Robolectric,
        // and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePassesTheLatestFirst() throws Exception {
        AdminOutpassActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        View latest = rows(activity).getChildAt(0);
        assertEquals("Dental appointment", text(latest, R.id.txtDescription));
        // The date text joins date and 12-hour time with two spaces. The second row's earlier time
        // confirms that the latest pass comes first.
        assertEquals("Apr 10, 2024  10:30AM", text(latest, R.id.txtDate));
        assertEquals("Neha Joshi", text(latest, R.id.txtStudentName));
        assertEquals("5-A", text(latest, R.id.txtClass));
        assertEquals("Amit Joshi", text(latest, R.id.txFatherName));
        assertEquals("Anita Rao", text(latest, R.id.txtIssuedBy));
        assertEquals("Apr 09, 2024  01:15PM", text(rows(activity).getChildAt(1), R.id.txtDate));
    }

    @Test
    public void theEyeOpensThePassPdf() throws Exception {
        AdminOutpassActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        rows(activity).getChildAt(0).findViewById(R.id.imgEye).performClick();
        // Robolectric does not launch the intent; getNextStartedActivity hands back the one the
        // activity tried to start.
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The expected URL is the server's base URL, then "Outpass/", the session's school code
        // and a PDF file name.
        assertEquals(server.baseUrl() + "Outpass/MWA/501.pdf", pdf.getDataString());
    }

    @Test
    public void theContactNumberOpensTheDialer() throws Exception {
        AdminOutpassActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        // The second row is tapped, so the dialed number must come from the tapped row rather than
        // from the first.
        rows(activity).getChildAt(1).findViewById(R.id.txtContactNo).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811100503", dial.getDataString());
    }

    @Test
    public void anOtpCheckOpenAtARotationCloses() throws Exception {
        // Keeping the ActivityController instead of just the activity is what makes the later
        // recreate() possible.
        ActivityController<AdminOutpassActivity> screen = Robolectric.buildActivity(AdminOutpassActivity.class,
                new Intent(context, AdminOutpassActivity.class)).setup();
        waitFor(() -> rows(screen.get()).getChildCount() == 2);
        // The callback is a no-op because only the dialog's survival matters. idle runs the
        // pending fragment transaction so the dialog is attached before the rotation.
        new VerifyOutpassOtpDialog(screen.get(), "4821", otp -> { }).show(screen.get().getSupportFragmentManager(), "");
        shadowMainLooper().idle();

        // recreate destroys and rebuilds the activity as a configuration change does.
        // waitForAnswers lets the rebuilt screen's requests settle before the check.
        screen.recreate();
        waitForAnswers();
        // The rebuilt fragment manager must hold no VerifyOutpassOtpDialog: the dialog open before
        // recreation must not come back with the new screen.
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VerifyOutpassOtpDialog));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen is expected to toast at once during start, so nothing
        // is awaited.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
