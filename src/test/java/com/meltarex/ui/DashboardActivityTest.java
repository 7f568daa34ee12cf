/*
 * Robolectric tests of DashboardActivity for student, transport in-charge, events, admin and
 * accounts users. login writes the session keys for a given user, then builds and sets up the
 * dashboard. started waits for the start-up answer to be stored, and walk taps each tile in grid
 * order, comparing each started intent with a table row. Further tests cover the FCM token upload,
 * the forced-update dialog, and the Tracking tile as the server's trip status changes between a
 * pause and a resume. The last test checks that logout is refused offline and otherwise ends the
 * session.
 */
package com.meltarex.ui;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import provider.CountContract;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard of the student, transport in-charge, events and accounts users. */
public class DashboardActivityTest extends ServerTest {

    /**
     * The same Task result serves both as the session's FcmToken and as the value expected in the
     * upload, so the two always agree.
     */
    private static String token() throws Exception {
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    /** What the login stores for user `userId` of type `type` of school1, then the dashboard it opens. */
    private ActivityController<DashboardActivity> login(int type, String userType, String userId) throws Exception {
        // Every value is derived from userId. For example, userId "101" gives credentials
        // "user101:pwd101", token "TK-101" and user token "UT-101".
        session("Credentials", "user" + userId + ":pwd" + userId);
        session("Token", "TK-" + userId);
        session("UserTypeId", type);
        session("RoleId", type);
        session("SchoolInfo", "[{\"SchoolCode\":\"MGS\",\"DbCon\":\"school1\",\"SchoolId\":1}]");
        session("DbCon", "school1");
        session("SchoolCode", "MGS");
        session("SchoolId", "1");
        session("UserToken", "UT-" + userId);
        session("EntityId", userId);
        session("UserId", userId);
        session("LoginUserId", userId);
        session("LoggedIn", true);
        session("FcmToken", token());
        Intent intent = new Intent(context, DashboardActivity.class).putExtra("meltarex.intent.extra.USER_TYPE", userType);
        // Returns the controller, not the activity, so tests that need later lifecycle steps
        // (pause and resume) can keep it; the others call get().
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup();
    }

    /** A student's own records, as the student's session holds them. */
    private void student() {
        session("StudentId", "101");
        session("ClassId", "5");
    }

    private static RecyclerView grid(DashboardActivity activity) {
        RecyclerView grid = activity.mRecyclerView;
        // The 20000-pixel height lets every tile of the longest grid (the student's 19) be laid
        // out. With a screen-sized height, off-screen positions would have no view holder, and
        // title would fail on them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid;
    }

    private static String title(DashboardActivity activity, int i) {
        // Works only because grid has just laid out every position; an unbound position returns a
        // null holder.
        return ((TextView) grid(activity).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName)).getText().toString();
    }

    private static void click(DashboardActivity activity, String title) {
        RecyclerView grid = grid(activity);
        // Scans the positions in order and clicks the first tile whose title matches, so a
        // duplicated title always resolves to its first tile.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (title(activity, i).equals(title)) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // An absent title fails the test instead of silently clicking nothing.
        throw new AssertionError("no tile " + title);
    }

    /** Waits for the start-up call's answer (it stores the school's startup info). */
    private void started() throws Exception {
        // The "IsLibrary" key in the "school_info" preferences appears only once the start-up
        // answer has been stored.
        waitFor(() -> context.getSharedPreferences("school_info", 0).contains("IsLibrary"));
    }

    /** Each row: tile title, activity class (null: none starts), then extras as key, value pairs; the tiles in their order. */
    private void walk(DashboardActivity activity, Object[][] table) {
        // The tile count must equal the number of table rows, so an extra or missing tile fails
        // before any click.
        assertEquals(table.length, grid(activity).getAdapter().getItemCount());
        for (int i = 0; i < table.length; i++) {
            assertEquals(table[i][0], title(activity, i));
            click(activity, (String) table[i][0]);
            // getNextStartedActivity consumes the intent it returns, so each row sees only what
            // its own tap started, or null if nothing started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (table[i][1] == null) {
                assertNull((String) table[i][0], started);
                continue;
            }
            assertEquals((String) table[i][0], "com.meltarex.ui." + table[i][1], started.getComponent().getClassName());
            // Extras come in key/value pairs from index 2 in steps of 2; a Homework row checks e =
            // 2 and e = 4. The values are compared as objects, so their types matter: Syllabus
            // expects the Integer 5, while Timetable expects the String "5".
            for (int e = 2; e < table[i].length; e += 2) {
                assertEquals(table[i][0] + " " + table[i][e], table[i][e + 1], started.getExtras().get((String) table[i][e]));
            }
        }
    }

    /**
     * Prefix shared by the dashboard's intent extra keys.
     */
    private static final String X = "meltarex.intent.extra.";
    private static final String FROM = "extra_activity_from";

    @Test
    public void theStudentsTilesOpenTheirScreens() throws Exception {
        shadowOf((android.app.Application) context).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Adds a row with name "Messaging" and count 3 to the app's counts table before the
        // dashboard starts, so the badge on the Messaging tile (position 5) can read it.
        ContentValues messages = new ContentValues();
        messages.put("name", "Messaging");
        messages.put("count", 3);
        context.getContentResolver().insert(CountContract.CONTENT_URI, messages);
        student();
        DashboardActivity activity = login(5, "student", "101").get();
        started();
        walk(activity, new Object[][]{
                {"Profile", "ProfileActivity"},
                {"Attendance", "AttandanceDetailActivity"},
                {"Homework", "ParentHomeworkNoticeActivity", X + "REPORT_TYPE", "DUE", FROM, "Homework"},
                {"Notice", "ParentHomeworkNoticeActivity", X + "REPORT_TYPE", "PENDING", FROM, "Notice"},
                {"Syllabus", "SyllabusCoveredActivity", X + "CLASS_ID", 5},
                {"Messaging", "MessagingActivty"},
                {"Performance", "PerformanceActivity", FROM, "ParentPerformance_1"},
                {"Fee Payment", "FeePaymentActivity"},
                {"Warning Cards", "FragmentHolderActivity", X + "frag_tag", "PreviousWarningCardFragment", X + "STUDENT_ID", "101", X + "CALL_FROM", "Dashboard"},
                {"Timetable", "FragmentHolderActivity", X + "frag_tag", "AllTeacherTimeTableFragment", X + "CLASS_ID", "5"},
                {"Leave Form", "LeaveApplicationsActivity"},
                {"Videos", "VideoSubjectActivity"},
                {"Calendar", "CalendarActivity", FROM, "Calendar"},
                {"Tracking", null}, // the student rides route 1; no trip known yet: a toast
                {"Outpass", "OutpassActivity"},
                {"Events", "GalleryActivity", FROM, "Gallery"},
                {"Download", "DownloadsActivity"},
                {"Achievements", "GalleryActivity", FROM, "Achievements"},
                {"Contact Us", "ContactUsActivity", FROM, "Contact Us"},
        });
        // The badge of new messages, from the app's table of counts.
        TextView count = grid(activity).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.count);
        // The badge shows the stored count as text.
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void theTransportInchargesTilesOpenTheirScreens() throws Exception {
        DashboardActivity activity = login(6, "transportIncharge", "61").get();
        started();
        walk(activity, new Object[][]{
                {"Buses", "BusesActivity"},
                {"Drivers", "DriverListActivity"},
                {"Settings", "SettingsActivity", FROM, "Settings"},
        });
    }

    @Test
    public void theEventsUsersTilesOpenTheirScreensAndTheSearchFindsAStudent() throws Exception {
        DashboardActivity activity = login(7, "events", "71").get();
        started();
        walk(activity, new Object[][]{
                {"Teacher Attendance", "TeacherAttendanceActivity"},
                {"Events", "GalleryActivity", FROM, "Gallery"},
                {"Settings", "SettingsActivity", FROM, "Settings"},
        });

        // The search box shows for this user; for the accountant it is hidden (see
        // theAccountantsTilesOpenTheirScreens).
        assertEquals(View.VISIBLE, activity.mEdtSearch.getVisibility());
        activity.mEdtSearch.setText("Asha");
        // The search editor action starts the student search, passing the typed name as the "name"
        // extra.
        activity.mEdtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchStudentActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Asha", search.getStringExtra(X + "name"));
    }

    @Test
    public void anAdminSeesTheSchoolsNameAndItsFeeTiles() throws Exception {
        DashboardActivity activity = login(1, "admin", "900").get();
        started();
        // The action bar title comes from the school's data in the server's answer, not from the
        // session.
        assertEquals("Maplewood School", activity.getSupportActionBar().getTitle().toString());
        // Only checks that each fee tile exists, since click throws for a missing title; what the
        // taps start is not checked here.
        for (String fee : new String[]{"Fee Collection", "Defaulters", "Daily Fee Summary", "Fee Details"}) {
            click(activity, fee);
        }
    }

    @Test
    public void theAccountantsTilesOpenTheirScreens() throws Exception {
        DashboardActivity activity = login(8, "Accounts", "81").get();
        started();
        assertEquals(View.GONE, activity.mEdtSearch.getVisibility());
        walk(activity, new Object[][]{
                {"Fee Collection", "CollectionActivity"},
                {"Defaulters", "DefaulterActivity"},
                {"Daily Fee Summary", "DailyFeeSummaryActivity"},
                {"Fee Details", "FeeDetailsActivity"},
                {"Settings", "SettingsActivity", FROM, "Settings"},
        });
    }

    @Test
    public void theFcmTokenIsSentOnceAtStart() throws Exception {
        DashboardActivity activity = login(8, "Accounts", "81").get();
        // Waits until the server holds exactly one device-token row; the size check is what makes
        // a second upload fail the test.
        waitFor(() -> server.data().has("DeviceTokens") && server.data().getAsJsonArray("DeviceTokens").size() == 1);
        JsonObject row = server.data().getAsJsonArray("DeviceTokens").get(0).getAsJsonObject();
        assertEquals("school1", row.get("DbCon").getAsString());
        assertEquals(token(), row.get("FCMToken").getAsString());
        // The user type reaches the server as the string "8".
        assertEquals("8", row.get("UserTypeId").getAsString());
        // Lets the upload's answer be handled, after which the dashboard has recorded the token as
        // uploaded.
        waitForAnswers();
        assertEquals(token(), SessionPrefs.getUploadedFcmToken(activity));
    }

    @Test
    public void anOutdatedAppIsAskedToUpdate() throws Exception {
        // Raises the server's minimum version far above the installed app's, so the start-up check
        // must ask for an update.
        server.data().getAsJsonArray("StartupSettings").get(0).getAsJsonObject().addProperty("MinVersion", 1_000_000);
        // The controller is not kept; only the dialog the start-up produces is checked.
        login(6, "transportIncharge", "61");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("A new version of the app is out. Please update it.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theBusIsTrackedOnlyWhileItsTripRuns() throws Exception {
        shadowOf((android.app.Application) context).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        student(); // who rides route 1
        // Index 1 of the server's trip list is trip 12 of route 1. Marking it stopped before login
        // makes the first trip check see no moving bus.
        JsonObject trip = server.data().getAsJsonArray("RouteTrips").get(1).getAsJsonObject(); // trip 12 of route 1
        trip.addProperty("Status", "Stopped");
        ActivityController<DashboardActivity> controller = login(5, "student", "101");
        DashboardActivity activity = controller.get();
        started();
        click(activity, "Tracking");
        assertEquals("This feature not available at this time as bus is not moving.", ShadowToast.getTextOfLatestToast());
        // Nothing starts while the trip is stopped; only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The bus of route 1 starts its trip; the dashboard asks again when shown again.
        trip.addProperty("Status", "Running");
        // The server data is changed in place, so the check that pause and resume trigger sees the
        // running trip.
        controller.pause().resume();
        waitFor(() -> "12".equals(SessionPrefs.getTripId(activity)));
        // Once the trip runs, the Tracking tile's title reads "trackingonline", and click matches
        // tiles by that text.
        click(activity, "trackingonline");
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertTrue(tracking.getBooleanExtra(X + "IS_ON_TRIP", false));
        assertEquals("12", tracking.getStringExtra(X + "TRIP_ID"));
    }

    @Test
    public void logoutForgetsTheDeviceAndTheSession() throws Exception {
        student();
        // The session's list of the parent's students, which the logout runs with.
        session("StudentsInfo", "[{\"StudentId\":101,\"Code\":\"MGS\"}]");
        DashboardActivity activity = login(5, "student", "101").get();
        started();

        // Offline the logout is refused.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored for the second attempt.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // While offline, the confirmed logout only shows the no-network toast, and the session
        // stays logged in.
        confirmLogout(activity);
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(SessionPrefs.isLoggedIn(activity));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        confirmLogout(activity);
        // A successful logout finishes the dashboard and opens LoginActivity.
        waitFor(activity::isFinishing);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltarex.LoginActivity", login.getComponent().getClassName());
        assertFalse(SessionPrefs.isLoggedIn(activity));
        // Clearing the session keeps the server's base URL.
        assertEquals(server.baseUrl(), SessionPrefs.getBaseUrl(activity));
    }

    private static void confirmLogout(DashboardActivity activity) {
        // Clicks the menu item with id 2, which opens the logout confirmation; the positive button
        // confirms it.
        shadowOf(activity).clickMenuItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the result of the confirmation is visible to
        // the assertions.
        ShadowLooper.shadowMainLooper().idle();
    }
}
