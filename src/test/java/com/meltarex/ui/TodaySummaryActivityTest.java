/*
 * Checks TodaySummaryActivity in a staff admin session. Online, it adds one summary view per line
 * to main_layout, and each is read back through txtSummary. Offline, it shows the no-network toast
 * and adds nothing.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TodaySummaryActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Entity and EntityId name the logged-in staff member; all values are set before start
        // builds the screen.
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("Entity", "Staff");
        session("EntityId", "1");
    }

    private TodaySummaryActivity start() {
        return Robolectric.buildActivity(TodaySummaryActivity.class,
                new Intent(context, TodaySummaryActivity.class)).setup().get();
    }

    private static String line(LinearLayout summaries, int i) {
        return ((TextView) summaries.getChildAt(i).findViewById(R.id.txtSummary)).getText().toString();
    }

    @Test
    public void showsTodaysSummaryLines() throws Exception {
        TodaySummaryActivity activity = start();
        LinearLayout summaries = activity.findViewById(R.id.main_layout);
        // Lines are added after the server answers, so the test waits for three children.
        waitFor(() -> summaries.getChildCount() == 3);

        assertEquals("Teachers on roll: 3", line(summaries, 0));
        assertEquals("Non-teaching staff on roll: 2", line(summaries, 1));
        assertEquals("Parent notes received today: 0", line(summaries, 2));
    }

    @Test
    public void offlineItSaysSoAndShowsNothing() {
        // Cleared before start, so the activity finds no network while it is being created.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TodaySummaryActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // No line was added, so no answer was shown.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_layout)).getChildCount());
    }
}
