/*
 * Drives AdminNoticeActivity through Robolectric the way the dashboards' tiles launch it, then
 * checks the rows it builds from the test server's answers. logIn sets an admin session: user type
 * 1, a school database and a token. A test may change the user type before calling start. start
 * builds the launch intent, rows forces a fixed-size layout so the RecyclerView creates child
 * views, and text reads one TextView of a row. Tests poll with waitFor until the expected row
 * count appears, and the offline case removes the active network and checks the toast instead.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The staff summaries, opened as the dashboards' tiles open them (CALL_FROM names the summary, none for notices). */
public class AdminNoticeActivityTest extends ServerTest {

    /**
     * JUnit runs this before each test, so every test starts from these session values. A test
     * that needs another role overwrites them after this has run.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /**
     * A null callFrom leaves the CALL_FROM extra off, which is how the notice summary is opened;
     * any other value names the summary to show. setup() takes the activity through create, start
     * and resume, so its first request is already under way when this returns.
     */
    private AdminNoticeActivity start(String callFrom) {
        Intent intent = new Intent(context, AdminNoticeActivity.class);
        if (callFrom != null) {
            intent.putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
        }
        return Robolectric.buildActivity(AdminNoticeActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(AdminNoticeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Robolectric does no real layout pass, so without this measure and layout at 1080 by 1920
        // the RecyclerView has no children and getChildAt returns null. Measuring again on each
        // call picks up rows that arrived since the last call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * row indexes laid-out child views, not adapter positions. The two agree here because every
     * expected row fits in the 1920-pixel height.
     */
    private static String text(AdminNoticeActivity activity, int row, int id) {
        return ((TextView) rows(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherSeesTheirNoticesNewestFirst() throws Exception {
        // Overwriting the user type with 3 and adding a teacher id makes this a teacher's session.
        // The two expected rows, against three in the admin test below, show the list is narrowed
        // to that teacher.
        session("UserTypeId", 3);
        session("TeacherId", "1");
        AdminNoticeActivity activity = start(null);
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("Notice Summary", activity.getTitle().toString());
        assertEquals("Staff meeting at 3 pm", text(activity, 0, R.id.txtTitle));
        assertEquals("For: Teachers", text(activity, 0, R.id.txtForBy));
        // A notice with no class hides the class-name view entirely (GONE, not just empty text).
        assertEquals(View.GONE, rows(activity).getChildAt(0).findViewById(R.id.txtClassName).getVisibility());
        assertEquals("Picnic on Friday", text(activity, 1, R.id.txtTitle));
        assertEquals("5-A", text(activity, 1, R.id.txtClassName));
        assertEquals("Anita Rao", text(activity, 1, R.id.txtTeacherName));
    }

    @Test
    public void aTapOnANoticeShowsItInFull() throws Exception {
        AdminNoticeActivity activity = start(null);
        waitFor(() -> rows(activity).getChildCount() == 3);
        // Tapping a row opens an AlertDialog; ShadowDialog.getLatestDialog returns the most
        // recently shown one.
        rows(activity).getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bring your atlas", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The message joins the audience line, the teacher's name and the class with newlines, in
        // that order.
        assertEquals("For: Students\nVikram Shah\n6-B", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePlannerSummaryListsEveryTeachersEntries() throws Exception {
        // The planner summary reuses the notice row layout: txtForBy carries a date after "For: "
        // instead of the audience.
        AdminNoticeActivity activity = start("Planner Summary");
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("Ratios: class test", text(activity, 0, R.id.txtTitle));
        assertEquals("Meera Iyer", text(activity, 0, R.id.txtTeacherName));
        assertEquals("For: 2024-07-12", text(activity, 1, R.id.txtForBy));
    }

    @Test
    public void theSyllabusSummaryListsTheTopicsCovered() throws Exception {
        AdminNoticeActivity activity = start("Syllabus Summary");
        waitFor(() -> rows(activity).getChildCount() == 3);
        // Syllabus rows put class, subject in parentheses and teacher in the title, the chapter in
        // the class-name view and the topic in the teacher-name view. The second expected title
        // ends at the subject with no teacher suffix.
        assertEquals("5-A (Maths) - Anita Rao", text(activity, 0, R.id.txtTitle));
        assertEquals("Fractions", text(activity, 0, R.id.txtClassName));
        assertEquals("Proper fractions", text(activity, 0, R.id.txtTeacherName));
        assertEquals("5-A (Science)", text(activity, 1, R.id.txtTitle));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see no network. No waitFor follows
        // because the toast is expected to be shown during start itself.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(null);
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
