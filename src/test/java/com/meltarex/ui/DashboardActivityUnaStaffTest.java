/*
 * Robolectric tests drive DashboardActivityUna for four staff roles against the test server that
 * ServerTest provides. Each test first seeds the session preferences and the server's account the
 * way a login would, then builds the activity, and some also wait for the start-up data to arrive.
 * The tile tests lay out each visible RecyclerView, tap every tile in order and turn each outcome
 * into one line of text, so a whole dashboard is compared as a single string. Other tests cover
 * the session switch, the default-password prompt, logout, an empty token and the FCM token
 * upload.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DashboardActivityUna for the staff roles: admin, teacher, Academic and Administrative. */
public class DashboardActivityUnaStaffTest extends ServerTest {

    /**
     * Prefix of the intent extra keys; tap strips it, so expected lines show only the bare key,
     * such as CALL_FROM.
     */
    private static final String X = "meltarex.intent.extra.";
    /**
     * Outcomes shared by several roles, written in the form tap returns: a toast, an implicit VIEW
     * intent, an explicit screen with its extras, or a dialog message.
     */
    private static final String PDF = "toast:There is no application to show pdf file";
    private static final String FACEBOOK = "VIEW https://www.facebook.com/school.example";
    private static final String WEBSITE = "VIEW http://127.0.0.1:8080/";
    /**
     * An explicit start: the simple class name of the started component, then its one extra, jid.
     */
    private static final String WHATSAPP = "Conversation jid=910000000000@s.whatsapp.net";
    private static final String WEB_LOGIN = "dialog:Open http://schoolportal.example/adminportal and scan";

    /**
     * Kept after start so a test can pause and resume the same activity around a delivered result.
     */
    private ActivityController<DashboardActivityUna> controller;
    /**
     * Written as the UserToken session value. JUnit builds a new instance for each test, so a test
     * that sets it to empty changes only its own run.
     */
    private String token = "UT-1";

    /**
     * The session a staff user's login to school1 (MGS) writes (LoginActivity's authenticate step
     * and the school info of its first step), then the dashboard as navigateToDashboard opens it.
     */
    private DashboardActivityUna start(int type, int role, String userType, String password) {
        // The server holds the same password, so its session check keeps the user signed in.
        for (JsonElement account : server.data().getAsJsonArray("Accounts")) {
            // Only the account named anita gets the password; the Credentials value below names
            // the same user.
            if (account.getAsJsonObject().get("Username").getAsString().equals("anita")) {
                account.getAsJsonObject().addProperty("Password", password);
            }
        }
        // User and password joined by a colon, for example anita:anita@123.
        session("Credentials", "anita:" + password);
        // The tests pass 1/1 for admin, 3/3 for teacher, 1/9 for Academic and 10/10 for
        // Administrative.
        session("UserTypeId", type);
        session("RoleId", role);
        session("UserId", "1");
        session("LoginUserId", "1");
        session("EntityId", "1");
        session("TeacherId", "1");
        session("UserToken", token);
        session("LoggedIn", true);
        session("CanApprove", true);
        session("DbCon", "school1");
        session("SchoolCode", "MGS");
        session("SchoolId", "1");
        // The login keeps the token Firebase gives the device.
        session("FcmToken", FirebaseMessaging.getInstance().getToken().getResult());
        // USER_TYPE carries the role name as text; CAN_APPROVE_WORK matches the CanApprove session
        // value written above.
        Intent intent = new Intent(context, DashboardActivityUna.class)
                .putExtra(X + "USER_TYPE", userType)
                .putExtra(X + "CAN_APPROVE_WORK", true);
        // setup runs create, start, postCreate, resume and visible, so any dialog or screen the
        // activity opens while starting has already been requested when this returns.
        controller = Robolectric.buildActivity(DashboardActivityUna.class, intent).setup();
        return controller.get();
    }

    /** Waits until the dashboard data (GetStartupData6) has come and the tiles are rebuilt. */
    private DashboardActivityUna startAndLoad(int type, int role, String userType) throws Exception {
        DashboardActivityUna activity = start(type, role, userType, "anita@123");
        // The walk compares tile titles, so it must not run until both values have been written.
        waitFor(() -> !SessionPrefs.getLastAppDate(context).isEmpty()
                && context.getSharedPreferences("school_info", 0).contains("IsLibrary"));
        return activity;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The width is fixed at 1080 and the height may reach 20000, so many rows fit in one pass.
        // The RecyclerView binds holders only for positions it lays out; a position left out would
        // make findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** What tapping the tile did: the screen started with its extras, a web page, a dialog or a toast. */
    private String tap(DashboardActivityUna activity, RecyclerView list, int i) {
        // Cleared so a toast from an earlier tap is not reported as this tap's result.
        ShadowToast.reset();
        // Remembered so that an older dialog left as the latest is not mistaken for one this tap
        // opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The list is laid out again before each lookup, so the holder for position i exists;
        // layoutMain is the view inside the tile that takes the tap.
        ScreenText.tap(list, laidOut(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layoutMain));
        // Takes the first queued start; the assertion below then requires the queue to be empty.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A tile opens one thing, once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        if (started != null) {
            // An implicit intent: the action android.intent.action.VIEW shrinks to VIEW and is
            // followed by the data string, which gives lines like FACEBOOK.
            if (started.getComponent() == null) {
                return started.getAction().replace("android.intent.action.", "") + " " + started.getDataString();
            }
            String name = started.getComponent().getClassName();
            // Keeps only the simple class name, so com.meltarex.ui.ClassListActivity becomes
            // ClassListActivity.
            StringBuilder out = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
            Bundle extras = started.getExtras();
            if (extras != null) {
                // Keys are sorted on their full text, before the prefix is removed, so the extras
                // of one screen always appear in the same order.
                for (String key : new TreeSet<>(extras.keySet())) {
                    // EXTRA_TEXT is left out of the line.
                    if (!key.equals(Intent.EXTRA_TEXT)) {
                        out.append(' ').append(key.replace(X, "")).append('=').append(extras.get(key));
                    }
                }
            }
            return out.toString();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog counts only if it is new for this tap and still showing.
        if (dialog != null && dialog != before && dialog.isShowing()) {
            String message = shadowOf(dialog).getMessage().toString();
            // Dismissed so the next tap starts with no dialog open.
            dialog.dismiss();
            return "dialog:" + message;
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // No start, dialog or toast gives "nothing", as the Administrative Downloads tile expects.
        return toast == null ? "nothing" : "toast:" + toast;
    }

    /** Walks every tile of the visible sections: each line is "title -> outcome". */
    private List<String> walk(DashboardActivityUna activity) {
        List<String> out = new ArrayList<>();
        // Sections are walked in this order: main, analysis, generals and cards, which matches the
        // section notes in the expected lists.
        for (RecyclerView list : Arrays.asList(activity.mRecyclerMainModule, activity.recyclerAnalysis,
                activity.recyclerGenerals, activity.recyclerCards)) {
            // Hidden sections and sections without an adapter add no lines; the Administrative
            // list, for example, ends without any card lines.
            if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // The title is read before the tap, while the tile is still laid out.
                String title = ((TextView) laidOut(list).findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.txtName)).getText().toString();
                out.add(title + " -> " + tap(activity, list, i));
            }
        }
        return out;
    }

    private static void assertTiles(List<String> actual, String... expected) {
        // Both sides are joined with newlines, so a mismatch reports the whole dashboard in one
        // comparison.
        assertEquals(String.join("\n", expected), String.join("\n", actual));
    }

    private String aboutUs() {
        // The page path uses the base URL from the session and the SchoolCode MGS written by
        // start.
        return "WebViewActivity WEB_URL=" + SessionPrefs.getBaseUrl(context) + "/AboutSchool/MGS.html name=About Us";
    }

    @Test
    public void theAdminsTilesOpenTheirScreens() throws Exception {
        // Admin login: user type 1, role 1.
        DashboardActivityUna activity = startAndLoad(1, 1, "admin");
        assertTiles(walk(activity),
                // main
                "Classes -> ClassListActivity extra_activity_from=Classes",
                "Timetable -> ClassListActivity extra_activity_from=Classes",
                "Staff -> StaffListActivity",
                "Students -> ClassStudentListActivity",
                "Syllabus -> SyllabusCoveredActivity extra_activity_from=Admin",
                "Calendar -> CalendarActivity extra_activity_from=Calendar",
                "Drivers -> DriverListActivity",
                "Contacts -> ContactNumberTabActivity",
                "Online Schedule -> OnlineScheduleActivity",
                "Fee Collection -> CollectionActivity",
                "Daily Fee Summary -> DailyFeeSummaryActivity",
                "Fee Details -> FeeDetailsActivity",
                "Defaulters -> DefaulterActivity",
                "Reports -> ReportsListingActivity",
                "Direct Payment -> AllDirectPaymentListingActivity",
                "Directories -> SearchDirectoryActivity",
                "Outpasses -> AdminOutpassActivity",
                "Birthdays -> BirthdayListActivity",
                "Appointment -> AppointmentListActivity",
                "Library -> SearchLibraryBookActivity",
                "Year Planner -> " + PDF,
                "Toppers -> " + PDF,
                "Management -> " + PDF,
                "Web Login -> " + WEB_LOGIN,
                "Facebook -> " + FACEBOOK,
                "YouTube -> " + WEBSITE,
                "About Us -> " + aboutUs(),
                // daily analysis
                "Student Attendance -> AdminAttendanceActivity",
                "Teacher Attendance -> TeacherAttendanceActivity",
                "Homework -> AdminHomeworkActivity",
                "Syllabus Summary -> AdminNoticeActivity CALL_FROM=Syllabus Summary",
                "Teacher Notices -> AdminNoticeActivity",
                "Student Leaves -> LeaveSummaryActivity CALL_FROM=Student",
                "Teacher Leaves -> LeaveSummaryActivity CALL_FROM=Teacher",
                "Class Performance -> ClassListActivity extra_activity_from=TestAdmin",
                "Substitution -> SubstitutionActivity",
                "Planner -> AdminNoticeActivity CALL_FROM=Planner Summary",
                "Doctor room visit -> AdminDocRoomVisitActivity",
                "Day Book -> DayBookReportActivity",
                // generals
                "Study Videos -> ClassListActivity extra_activity_from=AdminVideos",
                "Gallery -> GalleryActivity extra_activity_from=Gallery",
                "Study Links -> ClassListActivity extra_activity_from=AdminLinks",
                "Achievements -> GalleryActivity extra_activity_from=Achievements",
                "Downloads -> ClassListActivity extra_activity_from=fromAdminForDownload",
                "Buses -> BusesActivity",
                "Need Help -> " + WHATSAPP,
                "Settings -> SettingsActivity extra_activity_from=Settings",
                // cards
                "Students Appreciation Cards -> AdminWaningCardActivity card_type=A",
                "Students Warning Cards -> AdminWaningCardActivity card_type=W",
                "Teachers Appreciation Cards -> TeacherWarningAppreciationCardActivity card_type=A",
                "Teachers Warning Cards -> TeacherWarningAppreciationCardActivity card_type=W");
    }

    @Test
    public void theTeachersTilesOpenTheirScreens() throws Exception {
        DashboardActivityUna activity = startAndLoad(3, 3, "teacher");
        // Shared start of the two teacher card lines; the card type letter and frag_tag follow it.
        String cards = "FragmentHolderActivity CALL_FROM=Teacher TEACHER_ID=1 card_type=";
        assertTiles(walk(activity),
                // main (the server says Anita teaches: IsStaff)
                "Student Attendance -> AdminAttendanceActivity",
                "Homework -> AdminHomeworkActivity",
                "Timetable -> TimeTableActivity TEACHER_ID=1",
                "Class Performance -> ClassListActivity extra_activity_from=teacherPerformance",
                "Syllabus -> AdminNoticeActivity CALL_FROM=Syllabus Summary",
                "Notices -> AdminNoticeActivity",
                "Appreciation Cards -> " + cards + "A frag_tag=PreviousWarningCardFragment",
                "Warning Cards -> " + cards + "W frag_tag=PreviousWarningCardFragment",
                "Class Incharge -> ClassListActivity extra_activity_from=Classes is_class_incharge=true",
                "Notify -> ClassListActivity extra_activity_from=teacher",
                "Calendar -> CalendarActivity extra_activity_from=Calendar",
                "Outpasses -> AdminOutpassActivity",
                "Inventory -> InventoryActivity",
                "Library -> SearchLibraryBookActivity",
                "Year Planner -> " + PDF,
                "Web Login -> dialog:Open http://schoolportal.example/portal and scan",
                "Contacts -> ContactNumberTabActivity",
                "Online Schedule -> OnlineScheduleActivity",
                "Test DB -> VIEW https://testdb.school.example/school1",
                "Reports -> ReportsListingActivity",
                "Toppers -> " + PDF,
                "Management -> " + PDF,
                "Facebook -> " + FACEBOOK,
                "YouTube -> " + WEBSITE,
                "About Us -> " + aboutUs(),
                // generals
                "Gallery -> GalleryActivity extra_activity_from=Gallery",
                "Study Videos -> ClassListActivity extra_activity_from=Study Videos",
                "CTET Training -> CtetTrainingVideos extra_activity_from=Study Videos",
                "Study Links -> ClassListActivity extra_activity_from=Study Links",
                "Achievements -> GalleryActivity extra_activity_from=Achievements",
                "Downloads -> ClassListActivity extra_activity_from=teacherDownload",
                "Need Help -> " + WHATSAPP,
                "Settings -> SettingsActivity extra_activity_from=Settings");
    }

    @Test
    public void theAcademicsTilesOpenTheirScreens() throws Exception {
        // A fresh Academic login stores user type 1 under role 9.
        DashboardActivityUna activity = startAndLoad(1, 9, "Academic");
        assertTiles(walk(activity),
                // main
                "Student Attendance -> AdminAttendanceActivity",
                "Teacher Attendance -> TeacherAttendanceActivity",
                "Homework -> AdminHomeworkActivity",
                "Teacher Notices -> AdminNoticeActivity",
                "Syllabus -> SyllabusCoveredActivity extra_activity_from=Admin",
                "Planner -> AdminNoticeActivity CALL_FROM=Planner Summary",
                "Doctor room visit -> AdminDocRoomVisitActivity",
                "Day Book -> DayBookReportActivity",
                "Online Schedule -> OnlineScheduleActivity",
                "Student Leaves -> LeaveSummaryActivity CALL_FROM=Student",
                "Teacher Leaves -> LeaveSummaryActivity CALL_FROM=Teacher",
                "Timetable -> ClassListActivity extra_activity_from=Classes",
                "Outpasses -> AdminOutpassActivity",
                "Birthdays -> BirthdayListActivity",
                "Appointment -> AppointmentListActivity",
                "Directories -> SearchDirectoryActivity",
                "Year Planner -> " + PDF,
                "Toppers -> " + PDF,
                "Management -> " + PDF,
                "Web Login -> " + WEB_LOGIN,
                "Facebook -> " + FACEBOOK,
                "YouTube -> " + WEBSITE,
                "About Us -> " + aboutUs(),
                // generals
                "Classes -> ClassListActivity extra_activity_from=Classes",
                "Staff -> StaffListActivity",
                "Class Performance -> ClassListActivity extra_activity_from=TestAdmin",
                "Substitution -> SubstitutionActivity",
                "Downloads -> ClassListActivity extra_activity_from=fromAdminForDownload",
                "Achievements -> GalleryActivity extra_activity_from=Achievements",
                "Calendar -> CalendarActivity extra_activity_from=Calendar",
                "Gallery -> GalleryActivity extra_activity_from=Gallery",
                "Contacts -> ContactNumberTabActivity",
                "Need Help -> " + WHATSAPP,
                "Settings -> SettingsActivity extra_activity_from=Settings",
                // cards
                "Students Appreciation Cards -> AdminWaningCardActivity card_type=A",
                "Students Warning Cards -> AdminWaningCardActivity card_type=W",
                "Teachers Appreciation Cards -> TeacherWarningAppreciationCardActivity card_type=A",
                "Teachers Warning Cards -> TeacherWarningAppreciationCardActivity card_type=W");
    }

    @Test
    public void theAdministrativesTilesOpenTheirScreens() throws Exception {
        // Administrative login: user type 10, role 10. Its Downloads tile opens nothing, as tap
        // reports.
        DashboardActivityUna activity = startAndLoad(10, 10, "Administrative");
        assertTiles(walk(activity),
                "Student Attendance -> AdminAttendanceActivity",
                "Teacher Attendance -> TeacherAttendanceActivity",
                "Downloads -> nothing",
                "Achievements -> GalleryActivity extra_activity_from=Achievements",
                "Calendar -> CalendarActivity extra_activity_from=Calendar",
                "Gallery -> GalleryActivity extra_activity_from=Gallery",
                "Contacts -> ContactNumberTabActivity",
                "Settings -> SettingsActivity extra_activity_from=Settings");
    }

    /**
     * Same lookup as walk, but for position 0 only and without a tap.
     */
    private static String firstTile(RecyclerView list) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void anAcademicSwitchesTheSessionAndTheDashboardReloadsAsAdmin() throws Exception {
        DashboardActivityUna activity = startAndLoad(1, 9, "Academic");
        // The Academic main section starts with Student Attendance.
        assertEquals("Student Attendance", firstTile(activity.mRecyclerMainModule));

        assertTrue(activity.mActionBarToolbar.getMenu().findItem(R.id.action_session).isVisible());
        // Runs the menu item as if the user chose it.
        activity.mActionBarToolbar.getMenu().performIdentifierAction(R.id.action_session, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SessionListActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The result is matched to this request code when it is delivered.
        assertEquals(300, forResult.requestCode);

        // Pausing before the result and resuming after it follows the lifecycle order Android uses
        // when a result comes back: the result arrives while the activity is paused, then onResume
        // runs.
        controller.pause();
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        // Classes is the first main tile on the admin dashboard, so the reload used the admin
        // layout.
        assertEquals("Classes", firstTile(activity.mRecyclerMainModule));
    }

    @Test
    public void aTeacherWithTheDefaultPasswordMustChangeIt() {
        // Unlike the tests that call startAndLoad, this one only uses start, so it checks what the
        // activity shows right after setup.
        DashboardActivityUna activity = start(3, 3, "teacher", "DefaultPassword");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The prompt cannot be cancelled, so it cannot be dismissed without pressing a button.
        assertFalse(shadowOf(dialog).isCancelable());
        // A teacher switches no session.
        assertFalse(activity.mActionBarToolbar.getMenu().findItem(R.id.action_session).isVisible());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the start of the next screen is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdminWithTheDefaultPasswordIsNotAsked() {
        start(1, 1, "admin", "DefaultPassword");
        // Null means no dialog was built during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPasswordHoldingAColonKeepsTheUserSignedIn() throws Exception {
        // The stored credentials become anita:pa:ss, with two colons.
        start(1, 1, "admin", "pa:ss");
        // The start-up call (GetStartupData6) has been answered.
        waitFor(() -> !SessionPrefs.getLastAppDate(context).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The user is still logged in once the start-up call has been answered, and no dialog
        // appeared.
        assertTrue(SessionPrefs.isLoggedIn(context));
    }

    @Test
    public void theAdminLogsOut() throws Exception {
        DashboardActivityUna activity = startAndLoad(1, 1, "admin");
        // One device row exists for user 1 on school1 before logout.
        assertEquals(1, devicesOfUser1());

        activity.mActionBarToolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout completes after a server answer, so the test waits until the activity finishes.
        waitFor(activity::isFinishing);

        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The device row is removed on the server, and the session values below are cleared to
        // empty strings.
        assertEquals(0, devicesOfUser1());
        assertFalse(SessionPrefs.isLoggedIn(context));
        assertEquals("", SessionPrefs.getAuthToken(context));
        assertEquals("", SessionPrefs.getDbCon(context));
    }

    /**
     * Counts the server's Devices rows that belong to user 1 on school1.
     */
    private int devicesOfUser1() {
        int n = 0;
        for (JsonElement d : server.data().getAsJsonArray("Devices")) {
            JsonObject device = d.getAsJsonObject();
            // Both fields must match, so a row with the same UserId for another DbCon is not
            // counted.
            if (device.get("UserId").getAsString().equals("1") && device.get("DbCon").getAsString().equals("school1")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void anEmptyTokenSendsTheUserToLogin() {
        // Set before start, so the UserToken session value is empty when the activity is created.
        token = "";
        DashboardActivityUna activity = start(1, 1, "admin", "anita@123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK is set, so the new login screen replaces the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The dashboard finishes itself right after setup, without waiting for any server call.
        assertTrue(activity.isFinishing());
        assertFalse(SessionPrefs.isLoggedIn(context));
    }

    @Test
    public void theDevicesFcmTokenIsSentToTheServer() throws Exception {
        start(1, 1, "admin", "anita@123");
        String fcm = FirebaseMessaging.getInstance().getToken().getResult();
        // Exactly one row is expected; a second upload would make the size 2, and this condition
        // would not hold.
        waitFor(() -> server.data().has("DeviceTokens") && server.data().getAsJsonArray("DeviceTokens").size() == 1);
        JsonObject row = server.data().getAsJsonArray("DeviceTokens").get(0).getAsJsonObject();
        assertEquals("school1", row.get("DbCon").getAsString());
        assertEquals(fcm, row.get("FCMToken").getAsString());
        // Matches the user type 1 passed to start.
        assertEquals("1", row.get("UserTypeId").getAsString());
        assertEquals("1", row.get("DeviceTypeId").getAsString());
        // The sent token is kept, so the next dashboard does not send it again.
        waitForAnswers();
        // The registered token equals the one sent to the server.
        assertEquals(fcm, SessionPrefs.getRegisteredToken(context));
    }
}
