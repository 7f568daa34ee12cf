/*
 * Starts each list screen directly with a hand-built intent, as the screens that open it would.
 * Each test then waits until the expected rows appear in the laid-out view text that ScreenText
 * reads. The @Before method logs in as one school's user. Assertions check both what is shown and
 * what the teacher or student filter leaves out, and the leave approval test also checks the
 * record stored on the server.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list screens that the timetables and the student lists open, each started with the extras
 * its callers send: the planner, leave applications, outpasses, the academic report and a
 * teacher's profile.
 */
public class RecordListScreensTest extends ServerTest {

    @Before
    public void logIn() {
        // Set before every test, ahead of any buildActivity, so each screen starts logged in.
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
    }

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the caller's intent at the screen, so tests only need to build the
        // extras; setup() then runs create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    @Test
    public void thePlannerSaysSoWithoutANetwork() {
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network makes the planner's connectivity check fail, so it shows the
        // no-network toast instead of loading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(DiaryActivity.class, new Intent().putExtra("meltarex.intent.extra.CLASS_ID", 5));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeachersLeavesFromTheTimetable() throws Exception {
        LeaveApplicationsActivity leaves = start(LeaveApplicationsActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.TEACHER_ID", 3));
        waitFor(() -> ScreenText.of(leaves).contains("Dentist appointment"));
        // Each leave test pairs a text the filter keeps with one it drops, so a screen that showed
        // everyone's leaves would fail.
        assertFalse(ScreenText.of(leaves).contains("Wedding in the family"));
    }

    @Test
    public void aStudentsLeavesFromTheStudentList() throws Exception {
        LeaveApplicationsActivity leaves = start(LeaveApplicationsActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101));
        waitFor(() -> ScreenText.of(leaves).contains("Sick leave"));
        assertFalse(ScreenText.of(leaves).contains("Family function"));
    }

    @Test
    public void aStudentsPendingLeaveIsApprovedFromTheStudentSearch() throws Exception {
        LeaveApplicationsActivity leaves = start(LeaveApplicationsActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101)
                .putExtra("meltarex.intent.extra.CALL_FROM", "StudentLeaves"));
        // With CALL_FROM set to StudentLeaves, the rows offer an approve action next to the
        // pending status.
        waitFor(() -> ScreenText.of(leaves).contains("Pending"));
        // inRowOf lays the screen out and returns the txtApprove view of the first list row whose
        // visible text contains "Sick leave".
        ScreenText.inRowOf(leaves, "Sick leave", R.id.txtApprove).performClick();
        waitFor(() -> ScreenText.of(leaves).contains("Approved"));
        // The approval is stored in the first StudentLeaveRequests record as Status 1.
        assertEquals(1, server.data().getAsJsonArray("StudentLeaveRequests").get(0).getAsJsonObject().get("Status").getAsInt());
    }

    @Test
    public void aStudentsOutpasses() throws Exception {
        OutpassActivity outpasses = start(OutpassActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.STUDENT_ID", "501"));
        waitFor(() -> ScreenText.of(outpasses).contains("Dental appointment"));
        assertFalse(ScreenText.of(outpasses).contains("Family function"));
    }

    @Test
    public void theClassAcademicReport() throws Exception {
        StudentAcademicReportActivity report = start(StudentAcademicReportActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.SUBID", 2)
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.STUDENT_ID", -1));
        // The test waits for one name and then checks the others in a single read; the assert
        // message is the whole screen text, so a failure shows what was displayed.
        waitFor(() -> ScreenText.of(report).contains("Tara Bose"));
        String shown = ScreenText.of(report);
        assertTrue(shown, shown.contains("Riya Sen") && shown.contains("Kabir Das"));
    }

    @Test
    public void aTeachersProfile() throws Exception {
        TeacherProfileActivity profile = start(TeacherProfileActivity.class, new Intent()
                .putExtra("meltarex.intent.extra.TEACHER_ID", "1"));
        // The title is a CharSequence, so contentEquals compares it without calling toString; the
        // wait ends once the profile has loaded.
        waitFor(() -> "Anita Rao".contentEquals(profile.getTitle()));
        String shown = ScreenText.of(profile);
        assertTrue(shown, shown.contains("9800000001") && shown.contains("anita.rao@school.example"));
    }
}
