/*
 * Tests SessionListActivity for an admin of school MGS, using session keys set before the activity
 * is built. rows() waits for the server's two sessions, then lays the list out so its children
 * exist. Picking another session changes the app's DbCon and adds a UserSessions record on the
 * server. Picking the current one, leaving the school code empty, or going offline only shows a
 * message.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionListActivityTest extends ServerTest {

    /** An admin of school MGS, in its session of today, opens the list from the dashboard menu. */
    private SessionListActivity start() {
        // These keys must be set before the activity is built, because its first request reads
        // them.
        session("UserTypeId", 1);
        session("UserToken", "tok-admin");
        session("DbCon", "school1");
        session("SchoolCode", "MGS");
        return Robolectric.buildActivity(SessionListActivity.class,
                new Intent(context, SessionListActivity.class)).setup().get();
    }

    private static RecyclerView rows(SessionListActivity activity) throws InterruptedException {
        // Waits for both sessions to arrive, then measures and lays out, so getChildAt returns
        // rows.
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 2);
        activity.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.mRecyclerView.layout(0, 0, 1000, 2000);
        return activity.mRecyclerView;
    }

    @Test
    public void theAdminSwitchesToLastYearsSession() throws Exception {
        SessionListActivity activity = start();
        RecyclerView list = rows(activity);
        // the session before today's (e.g. 2025-26 in 2026-27)
        assertEquals(server.data().getAsJsonArray("Sessions").get(0).getAsJsonObject().get("Name").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtSessionName)).getText().toString());
        // Row 1 is today's session and is the one shown with the check mark.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imgCheck).getVisibility());

        // Choosing the earlier session sends the switch to the server, and the screen finishes
        // with RESULT_OK once the server answers.
        list.getChildAt(0).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The switch takes effect in both places: the app's stored DbCon and the record the server
        // keeps.
        assertEquals("MGS_2023", SessionPrefs.getDbCon(activity));
        assertEquals("MGS_2023", server.data().getAsJsonArray("UserSessions").get(0).getAsJsonObject().get("DbCon").getAsString());
    }

    @Test
    public void theCurrentSessionIsNotSwitchedAgain() throws Exception {
        SessionListActivity activity = start();
        // The toast appears at once on the click, before any request.
        rows(activity).getChildAt(1).performClick();
        assertEquals("You are already in this session.", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any request time to be sent and answered, so the checks below
        // would see a switch if one happened.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("UserSessions").size());
    }

    @Test
    public void withoutASchoolCodeTheServersRefusalIsShown() throws Exception {
        // An empty code replaces the MGS that start() would set; the activity is built here
        // directly instead.
        session("SchoolCode", "");
        SessionListActivity activity = Robolectric.buildActivity(SessionListActivity.class,
                new Intent(context, SessionListActivity.class)).setup().get();
        waitFor(() -> "Please give the school code.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
        // The server's refusal is shown as a toast, and the loading dialog is no longer showing
        // afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkNothingLoads() {
        // Offline, this screen shows no_network, a different string from the not_responding one
        // the topic list shows.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SessionListActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mRecyclerView.getAdapter().getItemCount() == 0);
    }
}
