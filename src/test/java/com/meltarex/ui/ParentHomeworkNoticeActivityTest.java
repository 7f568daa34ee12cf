/*
 * Checks the parent's homework and notice list, opened with an int student id, a report type and
 * an origin of "Homework" or "Notice". starting runs setup and returns the controller so lifecycle
 * tests can pause, stop and destroy the screen, while open returns just the activity. rows lays
 * the list out before its children are read. The tests cover opening a row into
 * ViewDetailsActivity, the filter dialog found as the fragment manager's DialogFragment, paging
 * with a failed request asked for again, rebuilding the pager page, leaving before answers arrive,
 * and being offline.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ParentHomeworkNoticeActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserId", "501");
        session("StudentId", "31");
        session("ClassId", "5");
        session("Entity", "Parent");
    }

    /** Started as the parent dashboard starts it. */
    private ParentHomeworkNoticeActivity open(String from, String reportType) {
        return starting(from, reportType).get();
    }

    private ActivityController<ParentHomeworkNoticeActivity> starting(String from, String reportType) {
        // STUDENT_ID is put as the int 31 here, unlike the string ids other screens pass.
        Intent intent = new Intent(context, ParentHomeworkNoticeActivity.class)
                .putExtra("meltarex.intent.extra.STUDENT_ID", 31)
                .putExtra("meltarex.intent.extra.REPORT_TYPE", reportType)
                .putExtra("extra_activity_from", from);
        return Robolectric.buildActivity(ParentHomeworkNoticeActivity.class, intent).setup();
    }

    /**
     * The fixed 1080x1920 layout attaches row views, so getChildCount and getChildAt reflect what
     * the adapter holds on screen.
     */
    private static RecyclerView rows(ParentHomeworkNoticeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theChildsHomeworkShowsAndOpens() throws Exception {
        ParentHomeworkNoticeActivity activity = open("Homework", "DUE");
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Fractions worksheet", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Faculty: Anita Rao", ((TextView) row.findViewById(R.id.txt_teacher_name)).getText().toString());
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // WORK_ID is read as an int with default 0, so a missing or string extra fails the
        // assertion.
        assertEquals(21, details.getIntExtra("meltarex.intent.extra.WORK_ID", 0));
        assertEquals("Maths", details.getStringExtra("meltarex.intent.extra.SUBJECT"));
    }

    @Test
    public void theChildsNoticesShowAndOpen() throws Exception {
        ParentHomeworkNoticeActivity activity = open("Notice", "PENDING");
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("meltarex.intent.extra.WORK_ID", 0));
        assertEquals("Sports day is on Friday.", details.getStringExtra("meltarex.intent.extra.DESCRIPTION"));
    }

    @Test
    public void aNoticeWithAnAttachmentOpensWithIt() throws Exception {
        // Reuses NoticeTabActivityTest's helper on the same server data before the activity is
        // built, so the notice loads with an attachment.
        NoticeTabActivityTest.attachCircular(server.data());
        ParentHomeworkNoticeActivity activity = open("Notice", "PENDING");
        waitFor(() -> rows(activity).getChildCount() == 1);
        rows(activity).getChildAt(0).performClick();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One child in llImage is expected for the single attachment.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.llImage)).getChildCount());
    }

    @Test
    public void theSubjectFilterAsksTheServerForUnreadScienceWork() throws Exception {
        ParentHomeworkNoticeActivity activity = open("Homework", "DUE");
        waitFor(() -> rows(activity).getChildCount() == 1);
        // The filter opens once the subjects (a second request) have come.
        waitFor(() -> {
            activity.findViewById(R.id.fab).performClick();
            ShadowLooper.shadowMainLooper().idle();
            return dialogView(activity) != null;
        });
        View dialog = dialogView(activity);
        ((RadioButton) dialog.findViewById(R.id.rbUnread)).setChecked(true);
        RecyclerView subjects = dialog.findViewById(R.id.recycler_view);
        subjects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        subjects.layout(0, 0, 1080, 1920);
        // Four filter entries are expected; the third is clicked and the list is then expected to
        // empty out with "Work not found.".
        assertEquals(4, subjects.getChildCount());
        subjects.getChildAt(2).performClick();
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Work not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    /**
     * Returns the view of the first DialogFragment among the fragments, or null when none is
     * added; only one dialog is expected at a time.
     */
    private static View dialogView(ParentHomeworkNoticeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void theReadFilterAsksTheServerForReadNoticesOnly() throws Exception {
        ParentHomeworkNoticeActivity activity = open("Notice", "PENDING");
        waitFor(() -> rows(activity).getChildCount() == 1);
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView filters = dialogView(activity).findViewById(R.id.recycler_view);
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 1920);
        // The third entry of the notice filter is clicked, after which no notice is expected to
        // remain.
        filters.getChildAt(2).performClick();
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Notice not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        // A final count of 25 against a first page of 20 means the second page must supply 5 rows.
        addCopiesOfTheFirstRow("Works", "WorkId", 101, 124);
        ParentHomeworkNoticeActivity activity = open("Homework", "DUE");
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        waitForAnswers();

        // The first scroll to the end asks for the next page while the server cannot answer; the
        // following scroll must ask again for the list to reach 25.
        scrollToTheEndOnceWithoutTheServer(list);
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aPageBuiltAgainShowsTheHomeworkFromTheStart() throws Exception {
        ParentHomeworkNoticeActivity activity = open("Homework", "DUE");
        waitFor(() -> rows(activity).getChildCount() == 1);
        waitForAnswers();
        // The pager takes the page's view down and builds it again, as for a tab out of reach.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.pager);
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        waitForAnswers();
        assertEquals(1, rows(activity).getChildCount());
    }

    @Test
    public void leavingBeforeTheListsArriveIsHarmless() throws Exception {
        // The server answers once the screens are left.
        synchronized (server.data()) {
            // Both screens are created and destroyed while the data's monitor is held;
            // waitForAnswers after release lets the pending replies arrive at destroyed screens,
            // and the test passes if none of them throws.
            starting("Homework", "DUE").pause().stop().destroy();
            starting("Notice", "PENDING").pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void offlineItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ParentHomeworkNoticeActivity activity = open("Homework", "DUE");
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // With no network, no rows are expected to be attached.
        assertEquals(0, rows(activity).getChildCount());
    }
}
