/*
 * Drives ApproveWorkTabActivity for a teacher and follows one pending piece of work from the list
 * into ViewDetailsActivity and through approval. The list sits inside a ViewPager, so rows lays
 * out the pager before looking up the unapproved-work RecyclerView. The first test checks the row,
 * the intent a tap fires, and the Approve and Reject buttons on the detail screen. It also checks
 * which work the server still holds as pending after saving. The second test checks the offline
 * toast and that no rows appear.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's work waiting for approval (ApprovedWorkFragment), opened from the dashboards' "Teachers Work". */
public class ApproveWorkTabActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("TeacherId", "1");
    }

    private ApproveWorkTabActivity start() {
        return Robolectric.buildActivity(ApproveWorkTabActivity.class, new Intent(context, ApproveWorkTabActivity.class)).setup().get();
    }

    private static RecyclerView rows(ApproveWorkTabActivity activity) {
        // The pager's page views exist only after a layout pass. Measuring and laying out the
        // pager first lets the lookup below find the list inside the page.
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        return activity.findViewById(R.id.recyclerUnapprovedWork);
    }

    @Test
    public void theTeachersPendingWorkShowsOpensAndIsApproved() throws Exception {
        ApproveWorkTabActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Exercise 4.2, questions 1 to 10", ((TextView) row.findViewById(R.id.txt_description)).getText().toString());
        assertEquals("5-A", ((TextView) row.findViewById(R.id.txt_class)).getText().toString());
        row.performClick();
        // A tap starts ViewDetailsActivity with the work id and a CALL_FROM naming the fragment,
        // rather than approving inline.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(61, details.getIntExtra("meltarex.intent.extra.WORK_ID", 0));
        assertEquals("ApprovedWorkFragment", details.getStringExtra("meltarex.intent.extra.CALL_FROM"));

        // Building the detail screen from the captured intent, instead of one made by hand, checks
        // the extras the list really sends.
        ViewDetailsActivity work = Robolectric.buildActivity(ViewDetailsActivity.class, details).setup().get();
        String shown = ScreenText.of(work);
        // Passing the screen text as the message shows the whole screen if the check fails. The
        // trailing newlines match whole labels, not parts of longer words.
        assertTrue(shown, shown.contains("Approve\n") && shown.contains("Reject\n"));
        work.findViewById(R.id.btnSave).performClick();
        waitFor(work::isFinishing);
        // After saving, the first pending approval on the server has WorkId 62, so the opened work
        // (61) has left the pending list.
        assertEquals(62, server.data().getAsJsonArray("PendingApprovals").get(0).getAsJsonObject().get("WorkId").getAsInt());
    }

    @Test
    public void offlineItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ApproveWorkTabActivity activity = start();
        // idle runs work posted to the main looper, so a toast posted during start is shown before
        // the check.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, no rows are created, so the list stays empty.
        assertEquals(0, rows(activity).getChildCount());
    }
}
