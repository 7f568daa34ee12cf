/*
 * Robolectric tests that drive the study-links screen against the ServerTest server, with a
 * teacher session seeded before each test. The activity is built from an intent carrying subject,
 * subject id and class id extras. The link list is read only after rows has waited for the
 * expected item count and laid the list out. deleteLink opens a row's menu and confirms the
 * delete. The tests cover reaching the links from the subjects grid, deleting by row, opening the
 * row that moves up after a delete, and the offline case.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A class subject's study links, picked on VideoSubjectActivity in "Links" mode. */
public class StudyLinksActivityTest extends ServerTest {

    /**
     * Runs before every test, so each activity starts from the same teacher session: user type 3
     * and teacher id "1".
     */
    @Before
    public void login() {
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        session("UserTypeId", 3);
        session("TeacherId", "1");
    }

    /**
     * Waits until an adapter exists and holds exactly count items, then measures and lays the list
     * out at an exact 1080x1920. Without that layout pass the RecyclerView has no child views, and
     * getChildAt would return null.
     */
    private static RecyclerView rows(RecyclerView list, int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Class 5's Maths links, as the subjects screen opens them. */
    private StudyLinksActivity mathsLinks() {
        // Subject id and class id are passed as strings here, while the class list's intent in the
        // first test passes CLASS_ID as an int.
        Intent fromSubjects = new Intent(context, StudyLinksActivity.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5");
        return Robolectric.buildActivity(StudyLinksActivity.class, fromSubjects).setup().get();
    }

    /** The row's menu icon, then Yes: the link is deleted. */
    private static void deleteLink(RecyclerView list, int row) throws InterruptedException {
        // The positive button of the latest dialog confirms the delete. Waiting for the "Link
        // deleted." toast means the caller only continues once the server has answered.
        list.getChildAt(row).findViewById(R.id.imgMenu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Link deleted.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTeacherPicksHerSubjectAndSeesItsLinks() throws Exception {
        // The test checks that, with extra_activity_from set to "Links", a subject tap starts
        // StudyLinksActivity.
        Intent fromClassList = new Intent(context, VideoSubjectActivity.class)
                .putExtra("extra_activity_from", "Links")
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A");
        VideoSubjectActivity subjects = Robolectric.buildActivity(VideoSubjectActivity.class, fromClassList).setup().get();

        // She teaches Maths in class 5-A, not Science or English.
        RecyclerView grid = rows(subjects.findViewById(R.id.recyclerPreviousWork), 1);
        grid.getChildAt(0).performClick();
        // This intent is reused unchanged to build the links screen, so the extras come from the
        // subjects screen itself rather than from the test.
        Intent links = shadowOf(subjects).getNextStartedActivity();
        assertEquals(StudyLinksActivity.class.getName(), links.getComponent().getClassName());
        assertEquals("Maths", links.getStringExtra("meltarex.intent.extra.SUBJECT"));

        StudyLinksActivity activity = Robolectric.buildActivity(StudyLinksActivity.class, links).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerPreviousWork), 2);
        assertEquals("Fractions explained", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        // A row tap is expected to start an intent whose data string is that link's URL.
        list.getChildAt(0).performClick();
        assertEquals("https://learn.example.org/fractions", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTeacherDeletesALink() throws Exception {
        StudyLinksActivity activity = mathsLinks();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerPreviousWork), 2);

        // Row 1 is the second link, and afterwards no stored link may have Id 82. The list must
        // also shrink to one item.
        deleteLink(list, 1);

        assertEquals(1, list.getAdapter().getItemCount());
        for (JsonElement link : server.data().getAsJsonArray("StudyLinks")) {
            assertFalse(link.getAsJsonObject().get("Id").getAsInt() == 82);
        }
    }

    @Test
    public void afterDeletingTheFirstLinkTheNextOneStillOpens() throws Exception {
        StudyLinksActivity activity = mathsLinks();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerPreviousWork), 2);

        // Deleting row 0 moves the Decimals link up to position 0.
        deleteLink(list, 0);

        // The list is laid out again for one item, and its holder is looked up by adapter
        // position. The click must therefore open the Decimals URL, which shows the row's position
        // is read at click time.
        rows(list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://learn.example.org/decimals", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutNetworkNoLinksAreAsked() {
        // A null active network makes the connectivity check report offline. This intent also
        // carries no SUBJECT extra.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent fromSubjects = new Intent(context, StudyLinksActivity.class)
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5");
        StudyLinksActivity activity = Robolectric.buildActivity(StudyLinksActivity.class, fromSubjects).setup().get();
        // Runs any posted work on the main looper, so the toast exists before it is checked.
        shadowMainLooper().idle();

        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // An adapter is still attached offline, but it holds no links.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }
}
