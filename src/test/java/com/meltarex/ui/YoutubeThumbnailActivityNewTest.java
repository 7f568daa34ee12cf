/*
 * Drives YoutubeThumbnailActivityNew under Robolectric against the ServerTest fixture's data.
 * start builds the activity from a subject-and-class intent. list runs the main looper and lays
 * out the recycler so that its rows exist as child views, and title reads a row's text. The tests
 * cover the tab lists, playing a video, deleting a row and listing its watchers in a UserTypeId 3
 * session, and the offline toast.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YoutubeThumbnailActivityNewTest extends ServerTest {

    /** Started the way the subject list starts it, for the videos of subject 2 of class 5. */
    private YoutubeThumbnailActivityNew start() {
        Intent intent = new Intent(context, YoutubeThumbnailActivityNew.class)
                .putExtra("meltarex.intent.extra.url", "MATHS")
                .putExtra("meltarex.intent.extra.SUBJECT", "maths")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A");
        // setup runs create, start and resume and makes the activity visible, so its views exist
        // once start returns.
        return Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, intent).setup().get();
    }

    private static RecyclerView list(YoutubeThumbnailActivityNew activity) {
        // Runs the work queued on the main looper so that delivered results reach the adapter;
        // each waitFor condition calls list again and so sees fresh rows.
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView list = activity.findViewById(R.id.recyclerVideos);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind the rows
        // that fit, so getChildAt has views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        // row indexes the laid-out children, which matches the adapter position only while the
        // list is scrolled to the top.
        return ((TextView) list.getChildAt(row).findViewById(R.id.textview1)).getText().toString();
    }

    @Test
    public void theTabsListTheSubjectsSchoolThenGeneralVideos() throws Exception {
        YoutubeThumbnailActivityNew activity = start();
        assertEquals("Maths Videos", activity.getSupportActionBar().getTitle());
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Fractions", title(list(activity), 0));
        activity.tabLayout.getTabAt(1).select();
        // Tab 1 holds a single video; checking the title as well as the count shows that the row
        // now belongs to the other tab.
        waitFor(() -> list(activity).getChildCount() == 1 && title(list(activity), 0).equals("Decimals"));
    }

    @Test
    public void tappingAVideoPlaysIt() throws Exception {
        YoutubeThumbnailActivityNew activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(0).findViewById(R.id.image_play).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fracT10n5aB", started.getStringExtra("con_is_video_id"));
        // Row 0 carries Id 1, the same Id that the delete test expects to disappear from the
        // server's SubjectVideos.
        assertEquals(1, started.getIntExtra("meltarex.intent.extra.ID", -1));
        assertTrue(started.getBooleanExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", false));
    }

    @Test
    public void aTeacherDeletesAVideo() throws Exception {
        // Set before start so that the activity reads this user type when it builds the rows; the
        // delete and eye tests both run with it.
        session("UserTypeId", 3);
        YoutubeThumbnailActivityNew activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && title(list(activity), 0).equals("Fractions on a number line"));
        // Checks the server's data as well as the screen, so the deletion must have reached the
        // server and not just the adapter.
        for (JsonElement video : server.data().getAsJsonArray("SubjectVideos")) {
            assertTrue(video.getAsJsonObject().get("Id").getAsInt() != 1);
        }
    }

    @Test
    public void aTeacherSeesWhoWatchedAVideo() throws Exception {
        session("UserTypeId", 3);
        YoutubeThumbnailActivityNew activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(0).findViewById(R.id.imgEye).performClick();
        // Waits until an AlertDialog is the latest dialog instead of reading it straight after the
        // click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kabir Das", dialog.getListView().getAdapter().getItem(0));
    }

    @Test
    public void withoutANetworkItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the shadowed ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
