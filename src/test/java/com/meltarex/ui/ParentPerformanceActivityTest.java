/*
 * Checks ParentPerformanceActivity, which shows subject tiles on its first tab and term tiles on
 * its second. It is opened by a parent from the dashboard with a student id, and by an admin or a
 * teacher from the class list with a class id and name. The tiles helper waits until the grid has
 * rows or the no-record view is visible, then returns the tile names in order. selectTab flushes
 * pending fragment transactions so the second tab's page exists before it is read. A tapped tile
 * is expected to start PerformanceTabActivity with its ids as strings.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;

import stubs.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Class test results by subject or by term, for a parent, an admin and a teacher. */
public class ParentPerformanceActivityTest extends ServerTest {

    /** As ClassListActivity opens it for a class ("TestAdmin" or "teacherPerformance"). */
    private Intent fromClassList(String from) {
        // CLASS_ID goes in as the int 5 here, while the intent a tile starts carries it as the
        // string "5".
        return new Intent(context, ParentPerformanceActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("extra_activity_from", from);
    }

    /** Waits until the shown grid (subjects or terms) has rows, or says there are none. */
    private static List<String> tiles(ParentPerformanceActivity activity) throws Exception {
        // The grid may be null until the page is attached. The condition also accepts an empty
        // result with the no-record view visible, so callers can assert an empty list.
        waitFor(() -> {
            RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
            View none = activity.findViewById(R.id.relative_no_record);
            return grid != null && (grid.getChildCount() > 0 || none.getVisibility() == View.VISIBLE);
        });
        RecyclerView grid = activity.findViewById(R.id.recyclerPreviousWork);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so the names cover just the rows laid out on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtSubjectName)).getText().toString());
        }
        return names;
    }

    private static void selectTab(ParentPerformanceActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        // Runs the tab change's fragment work now instead of on a later looper pass, so the next
        // lookup sees the new page.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aParentOpensASubjectThenATermOfTheChildsClass() throws Exception {
        session("UserTypeId", 2);
        session("StudentId", "101");
        session("ClassId", "5");
        // As the parent dashboard's "Exam Results" opens it.
        Intent intent = new Intent(context, ParentPerformanceActivity.class)
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101)
                .putExtra("extra_activity_from", "ParentPerformance_1");
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, intent).setup().get();
        // The three subjects of class 5 are expected in this order.
        assertEquals(Arrays.asList("Maths", "Science", "English"), tiles(activity));

        ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getChildAt(0).performClick();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceTabActivity.class.getName(), subject.getComponent().getClassName());
        // The Maths tile carries subject id "3"; the term tile below reuses the SUBID extra for
        // term id "2" and adds TYPE "Term" to tell the two apart.
        assertEquals("3", subject.getStringExtra("meltarex.intent.extra.SUBID"));
        assertEquals("5", subject.getStringExtra("meltarex.intent.extra.CLASS_ID"));
        assertEquals("101", subject.getStringExtra("meltarex.intent.extra.STUDENT_ID"));

        selectTab(activity, 1);
        assertEquals(Arrays.asList("Term 1", "Term 2"), tiles(activity));
        ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getChildAt(1).performClick();
        Intent term = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", term.getStringExtra("meltarex.intent.extra.SUBID"));
        assertEquals("Term", term.getStringExtra("meltarex.intent.extra.TYPE"));
    }

    @Test
    public void anAdminSeesEverySubjectOfTheClass() throws Exception {
        session("UserTypeId", 1);
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, fromClassList("TestAdmin")).setup().get();
        // The action bar title is expected to be the CLASS_NAME extra.
        assertEquals("5-A", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Maths", "Science", "English"), tiles(activity));
    }

    @Test
    public void aTeacherSeesOwnSubjectsAndNoTermWithoutTests() throws Exception {
        session("UserTypeId", 3);
        session("TeacherId", "2");
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, fromClassList("teacherPerformance")).setup().get();
        // Teacher 2 is expected to see only the two subjects assigned to them, not Maths.
        assertEquals(Arrays.asList("Science", "English"), tiles(activity));

        selectTab(activity, 1);
        // No terms are expected for this teacher, so tiles returns an empty list once the
        // no-record view shows.
        assertEquals(Arrays.asList(), tiles(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void leavingBeforeARefusalArrivesIsHarmless() throws Exception {
        session("UserTypeId", 1);
        // Replaces the subjects route so the server answers with a failure status and a message,
        // which then arrives after the screen is destroyed.
        server.route("GetClassSubjects", body -> SchoolServer.status("Failure", "Results are being updated."));
        // The server answers once the screen is left.
        synchronized (server.data()) {
            Robolectric.buildActivity(ParentPerformanceActivity.class, fromClassList("TestAdmin")).setup().pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void offlineTheScreenSaysSo() {
        session("UserTypeId", 1);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The toast is checked right after setup with no looper idling, so the offline message is
        // expected during the activity's start-up callbacks.
        Robolectric.buildActivity(ParentPerformanceActivity.class, fromClassList("TestAdmin")).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
