/*
 * Tests the previous-works list of PreviousHomeworkFragment, hosted by HomeworkTabActivity for a
 * teacher class or by FragmentHolderActivity for one student. The admin setup appends two works
 * for teacher class 51 to the server's Works array, one active and one deleted. Each test
 * therefore starts from those two plus whatever the array already held. start opens the tab
 * activity with the class, subject and teacher extras. Tests then wait on the adapter count or the
 * screen text, and the paging tests add works to fill pages of 20.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An admin's previous works of a teacher's class-subject (PreviousHomeworkFragment). */
public class HomeworkTabActivityTest extends ServerTest {

    @Before
    public void admin() {
        session("UserTypeId", 1);
        session("UserId", "1");
        session("DbCon", "school1");
        JsonArray works = server.data().getAsJsonArray("Works");
        works.add(work(22, "Plant cells", false));
        works.add(work(23, "Old quiz", true));
    }

    /** A work of Science in 5-A (teacher class 51); a deleted one is listed only as inactive. */
    private static JsonObject work(int id, String title, boolean deleted) {
        JsonObject work = new JsonObject();
        work.addProperty("WorkId", id);
        work.addProperty("ClassId", 5);
        work.addProperty("TeacherClassId", 51);
        work.addProperty("Title", title);
        work.addProperty("WorkType", "Homework");
        work.addProperty("WorkDate", "01/12/2026 00:00:00");
        work.addProperty("IsDeleted", deleted);
        return work;
    }

    private HomeworkTabActivity start() {
        Intent intent = new Intent(context, HomeworkTabActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.SUBID", 5)
                .putExtra("meltarex.intent.extra.TEACHER_ID", "1");
        return Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheSectionsWorksTheServerHolds() throws Exception {
        HomeworkTabActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        String shown = ScreenText.of(activity);
        // Two rows are shown: the added Plant cells and the stored Fractions worksheet. The
        // deleted Old quiz is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Plant cells"));
        assertTrue(shown, shown.contains("Fractions worksheet"));
        assertFalse(shown, shown.contains("Old quiz"));
    }

    @Test
    public void withExactlyAPageOfWorksScrollingToTheEndKeepsThemShown() throws Exception {
        // Ids 24 to 41 add 18 works. With the two active ones, that makes 20, exactly one full
        // page.
        for (int id = 24; id <= 41; id++) {
            server.data().getAsJsonArray("Works").add(work(id, "Worksheet " + id, false));
        }
        HomeworkTabActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        // The next page, asked for at the end of the list, is empty.
        list.scrollBy(0, 100_000);
        // The count must stay 20 and the last row must still show, so an empty next page must not
        // clear or shrink the list.
        waitForAnswers();
        String shown = ScreenText.of(activity);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Worksheet 41"));
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgainOnTheNextScroll() throws Exception {
        // Ids 24 to 42 make 21 active works: a full page of 20 and one left over for page two.
        for (int id = 24; id <= 42; id++) {
            server.data().getAsJsonArray("Works").add(work(id, "Worksheet " + id, false));
        }
        HomeworkTabActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        // The server answers the next page with "Not Found" once.
        session("BaseUrl", server.baseUrl() + "gone/");
        scrollToTheEnd(list);
        waitForAnswers();
        assertEquals(20, list.getAdapter().getItemCount());
        // After BaseUrl is restored, the next scroll must ask for page two again. The failed
        // attempt therefore must not have marked that page as loaded or the end as reached.
        session("BaseUrl", server.baseUrl());

        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(ScreenText.of(activity).contains("Worksheet 42"));
    }

    @Test
    public void aTeacherDeletesAWorkThenRestoresItFromTheInactiveList() throws Exception {
        session("UserTypeId", 3);
        HomeworkTabActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> ScreenText.of(activity).contains("Fractions worksheet"));
        ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getChildAt(0).performClick();
        // Robolectric does not launch the started activity, so ViewDetailsActivity is built here
        // from the intent the row tap queued.
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Menu item id 1, followed by the positive confirmation, deletes the work, and the details
        // screen then finishes.
        shadowOf(details).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> ScreenText.of(activity).contains("Fractions worksheet") && ScreenText.of(activity).contains("Old quiz"));
        ScreenText.inRowOf(activity, "Fractions worksheet", R.id.img_approved_status).performClick();
        // Index 0 of Works is the work the server held before setup appended 22 and 23, the one
        // just restored. IsDeleted turning false shows the restore reached the server.
        waitFor(() -> !server.data().getAsJsonArray("Works").get(0).getAsJsonObject().get("IsDeleted").getAsBoolean());
        // Once its snackbar has gone, the inactive list loads again without the restored work.
        waitFor(() -> ScreenText.of(activity).contains("Homework restore successfully."));
        // idleMainLooper advances the looper clock by three seconds, so the snackbar's timeout
        // passes without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> !ScreenText.of(activity).contains("Fractions worksheet") && ScreenText.of(activity).contains("Old quiz"));
    }

    @Test
    public void fromTheStudentSearchAStudentsPendingWorksShow() throws Exception {
        // Opened through FragmentHolderActivity with the fragment's TAG and student 31, the list
        // shows that student's works: Plant cells, but not Fractions worksheet.
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", app.homework.PreviousHomeworkFragment.TAG)
                .putExtra("meltarex.intent.extra.STUDENT_ID", 31)
                .putExtra("meltarex.intent.extra.name", "Riya Sen")
                .putExtra("extra_activity_from", "Admin Student List");
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        String shown = ScreenText.of(activity);
        assertTrue(shown, shown.contains("Plant cells"));
        assertFalse(shown, shown.contains("Fractions worksheet"));
    }

    @Test
    public void withoutNetworkItSaysSo() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        // There is no wait: the toast is expected as soon as setup returns.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
