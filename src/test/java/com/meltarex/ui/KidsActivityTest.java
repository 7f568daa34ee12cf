/*
 * Tests a parent's kids list and the screens a chosen kid leads to, against the ServerTest server.
 * `start` seeds a session for user 501 and launches KidsActivity. `list` lays out the RecyclerView
 * so its rows exist as child views, and `text` reads one TextView from a row. The tests wait for
 * three kids, then check the row texts, the Intent and session values a tapped row produces, and
 * the offline path. Through `ashasDashboard`, they also check the Exam Results, Homework and
 * Timetable screens, each built from the Intent the previous screen started.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model.Kid;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class KidsActivityTest extends ServerTest {

    /** Parent 501 has logged in; the login opens the kids with an empty bundle. */
    private KidsActivity start() {
        // UserTypeId 2 is the parent type, as in the other tests here; the token seeded below is
        // the login token.
        session("UserTypeId", 2);
        session("UserId", "501");
        session("Token", "TK-501");
        return Robolectric.buildActivity(KidsActivity.class,
                new Intent(context, KidsActivity.class).putExtras(new Bundle())).setup().get();
    }

    private static RecyclerView list(KidsActivity activity) {
        RecyclerView list = activity.recyclerKids;
        // `measure(0, 0)` passes UNSPECIFIED specs for both sizes; the layout to 1080×1920 is what
        // makes the adapter bind rows so `getChildAt` finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Child index equals adapter position only while the list is unscrolled and every row
        // fits, which holds for three kids on a 1920-pixel-high list.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theParentSeesTheirKids() throws Exception {
        KidsActivity activity = start();
        waitFor(() -> activity.recyclerKids.getAdapter().getItemCount() == 3);
        RecyclerView list = list(activity);
        assertEquals("Asha Menon", text(list, 0, R.id.txtName));
        assertEquals("Maplewood School", text(list, 0, R.id.txtSchoolName));
        assertEquals("Class \n5-A", text(list, 0, R.id.txtClass));
        assertEquals("Arjun Menon", text(list, 1, R.id.txtName));
        assertEquals("Rohan Menon", text(list, 2, R.id.txtName));
        // "UT-501" was never seeded; start only set "TK-501". So the session's user token is
        // written while the kids are loaded.
        assertEquals("UT-501", SessionPrefs.getUserToken(activity));
    }

    @Test
    public void aKidOpensItsDashboard() throws Exception {
        KidsActivity activity = start();
        waitFor(() -> activity.recyclerKids.getAdapter().getItemCount() == 3);
        // Row 2 is Rohan, so the Intent below carries his id 205 and his kid record.
        list(activity).getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltarex.ui.DashboardActivityUna", started.getComponent().getClassName());
        assertEquals("parent", started.getStringExtra("meltarex.intent.extra.USER_TYPE"));
        assertEquals(205, started.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
        assertEquals("KidsActivity", started.getStringExtra("meltarex.intent.extra.CALL_FROM"));
        assertEquals("Rohan Menon", started.getStringExtra("meltarex.intent.extra.name"));
        // The whole Kid object travels as a Parcelable, so its admission number can be read back
        // from the Intent.
        assertEquals("G-205", started.<Kid>getParcelableExtra("meltarex.intent.extra.diary_item").getAdmissionNo());
        // The tap also writes the kid's student id, database name and school code into the
        // session, where later screens can read them.
        assertEquals("205", SessionPrefs.getStudentId(activity));
        assertEquals("GVS_2024", SessionPrefs.getDbCon(activity));
        assertEquals("GVS", SessionPrefs.getSchoolCode(activity));
    }

    @Test
    public void offlineTheKidsAreNotAsked() {
        // A null active network makes the shadowed ConnectivityManager report no connection before
        // the activity starts.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        KidsActivity activity = start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // This is checked without waiting, because the assertion is that no request filled the
        // adapter.
        assertEquals(0, activity.recyclerKids.getAdapter().getItemCount());
    }

    /** The parent taps Asha on the kids screen: her dashboard, once its data has come. */
    private DashboardActivityUna ashasDashboard() throws Exception {
        session("LoggedIn", true);
        session("Credentials", "menon.parent:parent@501");
        KidsActivity activity = start();
        waitFor(() -> activity.recyclerKids.getAdapter().getItemCount() == 3);
        list(activity).getChildAt(0).performClick();
        // The dashboard is built from the exact Intent KidsActivity queued, so it gets the extras
        // checked in aKidOpensItsDashboard, here for row 0.
        DashboardActivityUna dashboard = Robolectric.buildActivity(DashboardActivityUna.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The wait ends on a session value rather than a view: the dashboard's data counts as
        // loaded once LastAppDate is non-empty.
        waitFor(() -> !SessionPrefs.getLastAppDate(dashboard).isEmpty());
        return dashboard;
    }

    @Test
    public void ashasExamResultsShowTheSubjectsOfHerClass() throws Exception {
        DashboardActivityUna dashboard = ashasDashboard();
        View tile = ScreenText.inRowOf(dashboard, "Exam Results", R.id.layoutMain);
        // Unlike the other tiles, Exam Results is tapped through ScreenText.tap with the tile's
        // grandparent, not by clicking the tile itself.
        ScreenText.tap((ViewGroup) tile.getParent().getParent(), tile);
        ParentPerformanceActivity results = Robolectric.buildActivity(ParentPerformanceActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // ScreenText.of joins on-screen texts with newlines, so this matches the three subjects
        // appearing in this order.
        waitFor(() -> ScreenText.of(results).contains("Maths\nScience\nEnglish"));
    }

    @Test
    public void ashasHomeworkAndTimetableShowFromHerDashboard() throws Exception {
        DashboardActivityUna dashboard = ashasDashboard();

        ScreenText.inRowOf(dashboard, "Homework", R.id.layoutMain).performClick();
        ParentHomeworkNoticeActivity homework = Robolectric.buildActivity(ParentHomeworkNoticeActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        waitFor(() -> ScreenText.of(homework).contains("Fractions worksheet"));

        // The same dashboard is reused; `getNextStartedActivity` takes the next queued Intent, so
        // each screen gets the one its own tap started.
        ScreenText.inRowOf(dashboard, "Timetable", R.id.layoutMain).performClick();
        FragmentHolderActivity timetable = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView week = timetable.findViewById(R.id.recyclerTime);
        // The adapter is set asynchronously, so the wait checks for null before requiring seven
        // rows.
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        ScreenText.of(timetable);
        // Tapping the "Tue" row shows that day's periods, whose faculty text the final wait looks
        // for.
        ClassTimetableScreensTest.row(week, "Tue").performClick();
        waitFor(() -> ScreenText.of(timetable).contains("Faculty: Anita Rao"));
    }
}
