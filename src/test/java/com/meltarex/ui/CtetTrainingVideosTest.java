/*
 * Robolectric tests that start the CTET training videos screen with a logged-in session and check
 * three outcomes: the rows loaded from the test server, the video that a play tap opens, and the
 * toast shown when offline. JUnit runs logIn before every test, so the session keys exist before
 * start builds the activity. start drives the activity through setup, which begins the load. rows
 * forces a measure and layout so the RecyclerView creates child views for the assertions to read.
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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's CTET training videos, opened as the teacher dashboard's "CTET Training" tile opens it. */
public class CtetTrainingVideosTest extends ServerTest {

    /**
     * Runs before each test, so the session keys are in place before start creates the activity.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private CtetTrainingVideos start() {
        // setup() runs create, start and resume, so the screen's load has begun by the time the
        // test starts waiting on the rows.
        Intent intent = new Intent(context, CtetTrainingVideos.class).putExtra("extra_activity_from", "Study Videos");
        return Robolectric.buildActivity(CtetTrainingVideos.class, intent).setup().get();
    }

    private static RecyclerView rows(CtetTrainingVideos activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerVideos);
        // A RecyclerView under Robolectric creates no child views until it is measured and laid
        // out; an exact 1080 by 1920 area gives room for both expected rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheTrainingVideos() throws Exception {
        CtetTrainingVideos activity = start();
        // rows is called again inside the condition, so each check lays the list out afresh and
        // picks up rows added after the server's answer.
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("Child development and pedagogy", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.textview1)).getText().toString());
        assertEquals("Environmental studies: teaching methods", ((TextView) rows(activity).getChildAt(1).findViewById(R.id.textview1)).getText().toString());
    }

    @Test
    public void aTapPlaysTheVideo() throws Exception {
        CtetTrainingVideos activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        // Taps the play image inside the second row, not the row itself; the resulting intent is
        // only read, and VideoActivity is never created.
        rows(activity).getChildAt(1).findViewById(R.id.image_play).performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        // The id is the one the second row, the environmental studies video, carries in the
        // server's data.
        assertEquals("ctetEvs0002", played.getStringExtra("con_is_video_id"));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before start, so the toast comes
        // from the screen's first load attempt.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
