/*
 * Robolectric tests of DashboardActivityUna for several roles and sessions. They cover staff
 * roles, a parent's view of a kid reached through KidsActivity, a teacher's ward reached through
 * TeacherWardActivity, the Web Login scan, the school's links, and bus tracking. The staff,
 * kidsDashboardIntent and parentLogsIn helpers build the dashboard the way each entry point does.
 * refreshed sets it up and waits until LastAppDate is stored. walk and open tap tiles from a table
 * whose second cell names a started class, a "view" URL, a "toast" or a "dialog" message. Some
 * tests change the server's data (trips, routes, student records, school settings) before a start,
 * or between a pause and a resume, to steer what the next answer carries.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.location.LocationUpdatesService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import data.LocationContract;
import scanner.ScanIntegrator;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DashboardActivityUna for Reception, Library and Doctor (as LoginActivity.navigateToDashboard
 * opens it), the parent view (as KidsActivity opens it), the staff Web Login, the school links
 * and bus tracking. Greenvale (GVS_2024) is the school whose settings turn every tile on.
 */
public class DashboardActivityUnaRolesTest extends ServerTest {

    /**
     * Prefix of the dashboard's intent extra keys, and the key that tells screens which tile
     * opened them.
     */
    private static final String X = "meltarex.intent.extra.";
    private static final String FROM = "extra_activity_from";

    /** A staff user of Greenvale has logged in; LoginActivity opens the dashboard with USER_TYPE. */
    private ActivityController<DashboardActivityUna> staff(int type, String userType) {
        // The type number also builds the other session values; for example, type 12 gives UserId
        // "712", UserToken "UT-712" and credentials "staff12:pwd12".
        session("UserTypeId", type);
        session("RoleId", type);
        session("UserId", "7" + type);
        session("UserToken", "UT-7" + type);
        session("Credentials", "staff" + type + ":pwd" + type);
        session("LoggedIn", true);
        // GVS_2024 selects Greenvale's settings on the server, which turn every tile on.
        session("DbCon", "GVS_2024");
        session("SchoolCode", "GVS");
        Bundle bundle = new Bundle();
        bundle.putString(X + "USER_TYPE", userType);
        // Returned unbuilt, so a caller can still change the session before setup, as the Web
        // Login test does with UserId.
        return Robolectric.buildActivity(DashboardActivityUna.class,
                new Intent(context, DashboardActivityUna.class).putExtras(bundle));
    }

    /** The dashboard after its data refresh, which stores the school's settings and rebuilds the tiles. */
    private static DashboardActivityUna refreshed(ActivityController<DashboardActivityUna> controller) throws Exception {
        DashboardActivityUna activity = controller.setup().get();
        // A non-empty LastAppDate marks that the refresh's answer has been stored and the tiles
        // rebuilt.
        waitFor(() -> !SessionPrefs.getLastAppDate(activity).isEmpty());
        return activity;
    }

    /** Parent 501 has logged in, and taps a kid: 0 Asha, 1 Arjun (Maplewood), 2 Rohan (Greenvale). */
    private Intent kidsDashboardIntent(int kid) throws Exception {
        session("UserTypeId", 2);
        session("RoleId", 2);
        session("UserId", "501");
        session("Token", "TK-501");
        session("Credentials", "menon.parent:parent@501");
        session("LoggedIn", true);
        // KidsActivity starts with an empty bundle and lists the parent's kids from the session
        // set above.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class,
                new Intent(context, KidsActivity.class).putExtras(new Bundle())).setup().get();
        // All three kids must be listed before a child view can be tapped by index.
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        RecyclerView list = laidOut(kids.recyclerKids);
        // The child index equals the kid's position, because laidOut has bound every row of the
        // list.
        list.getChildAt(kid).performClick();
        return shadowOf(kids).getNextStartedActivity();
    }

    /** The parent logs in with the seed's password and taps a kid (as kidsDashboardIntent): the kid's dashboard. */
    private ActivityController<DashboardActivityUna> parentLogsIn(int kid) throws Exception {
        // Unlike kidsDashboardIntent, the session here comes from the login that logsIn's intent
        // carries, not from hand-set keys.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, logsIn("menon.parent", "parent@501")).setup().get();
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        laidOut(kids.recyclerKids).getChildAt(kid).performClick();
        return Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity());
    }

    /** The settings that the school's dashboard data carries (its StartupInfo), as the server keeps them. */
    private JsonObject startupInfo(String dbCon) {
        // Scans the schools by DbCon and returns the server's own object, so edits to it change
        // what later answers carry.
        for (JsonElement school : server.data().getAsJsonArray("StartupSettings")) {
            if (school.getAsJsonObject().get("DbCon").getAsString().equals(dbCon)) {
                return school.getAsJsonObject().getAsJsonObject("StartupInfo");
            }
        }
        // An unknown DbCon fails the test with that name as the message.
        throw new AssertionError(dbCon);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A 6000-pixel height lets every tile of the longest section get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        laidOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each position's title; the layout just above ensures no holder is null.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName)).getText().toString());
        }
        return titles;
    }

    private static void tap(RecyclerView list, String title) {
        List<String> titles = titles(list);
        // If the tile is absent, the failure message lists the titles that do exist.
        assertTrue(title + " in " + titles, titles.contains(title));
        ScreenText.tap(list, list.findViewHolderForAdapterPosition(titles.indexOf(title)).itemView.findViewById(R.id.layoutMain));
    }

    /**
     * Taps every tile of the section in turn and checks what it started. A row is {title, what
     * starts (activity class name, "view <url>" or "toast <text>"), extra key, value, ...}.
     */
    private static void walk(Activity activity, RecyclerView list, String[][] table) {
        // Compares titles as an ordered list, so a wrong order, a missing tile or an extra tile
        // fails before any tap.
        List<String> expected = new ArrayList<>();
        for (String[] row : table) {
            expected.add(row[0]);
        }
        assertEquals(expected, titles(list));
        open(activity, list, table);
    }

    /** Taps the tiles of the table (rows as in walk) and checks what each started. */
    private static void open(Activity activity, RecyclerView list, String[][] table) {
        for (String[] row : table) {
            tap(list, row[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The substring offsets match the prefix lengths: "toast " is 6 characters, "dialog "
            // is 7 and "view " is 5.
            if (row[1].startsWith("toast ")) {
                assertNull(row[0], started);
                assertEquals(row[0], row[1].substring(6), ShadowToast.getTextOfLatestToast());
                continue;
            }
            if (row[1].startsWith("dialog ")) {
                assertNull(row[0], started);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(row[0], row[1].substring(7), shadowOf(dialog).getMessage().toString());
                // Dismisses the dialog so it is not left open over the next tile's tap.
                dialog.dismiss();
                continue;
            }
            if (row[1].startsWith("view ")) {
                assertEquals(row[0], Intent.ACTION_VIEW, started.getAction());
                assertEquals(row[0], row[1].substring(5), started.getDataString());
            } else {
                // Any other second cell is compared with the started component's class name; ui
                // supplies it from the class.
                assertEquals(row[0], row[1], started.getComponent().getClassName());
            }
            for (int k = 2; k < row.length; k += 2) {
                // String.valueOf turns int extras into text, so the table can hold "2" for an int
                // CLASS_ID; an absent extra becomes "null" and fails.
                assertEquals(row[0] + " " + row[k], row[k + 1], String.valueOf(started.getExtras().get(row[k])));
            }
        }
    }

    /** A PDF viewer app on the device. */
    private void pdfViewer() throws Exception {
        // Registers a viewer activity whose filter accepts http and https PDF VIEW intents, so PDF
        // links resolve to it. Without it, Toppers shows the no-application toast, as in
        // schoolLinksOpenOrSayWhyNot.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addDataType("application/pdf");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * The fully qualified name, which is what a started component's getClassName returns.
     */
    private static String ui(Class<?> screen) {
        return screen.getName();
    }

    @Test
    public void receptionSeesTheStaffTiles() throws Exception {
        // Type 12 is paired with the "Reception" user type.
        DashboardActivityUna activity = refreshed(staff(12, "Reception"));
        walk(activity, activity.mRecyclerMainModule, new String[][]{
                {"Teacher Attendance", ui(TeacherAttendanceActivity.class)},
                {"Outpasses", ui(AdminOutpassActivity.class)},
                {"Substitution", ui(SubstitutionActivity.class)},
                {"Student Leaves", ui(LeaveSummaryActivity.class), X + "CALL_FROM", "Student"},
                {"Teacher Leaves", ui(LeaveSummaryActivity.class), X + "CALL_FROM", "Teacher"},
                {"Appointment", ui(AppointmentListActivity.class)},
                {"Settings", ui(SettingsActivity.class), FROM, "Settings"},
        });
        // Reception gets only the main section; the general and analysis lists are hidden.
        assertEquals(View.GONE, activity.recyclerGenerals.getVisibility());
        assertEquals(View.GONE, activity.recyclerAnalysis.getVisibility());
    }

    @Test
    public void theDashboardOpensAgainWithTheSchoolsSliderPictures() throws Exception {
        // Two slider pictures are stored under Greenvale's school code.
        server.storeFile("ScrollerImages/GVS/1.jpg", new byte[]{1});
        server.storeFile("ScrollerImages/GVS/2.jpg", new byte[]{2});
        refreshed(staff(12, "Reception"));
        // The second dashboard is not refreshed, yet it already shows both pictures fetched during
        // the first one's refresh.
        DashboardActivityUna again = staff(12, "Reception").setup().get();
        assertEquals(2, again.vpPager.getAdapter().getCount());
    }

    @Test
    public void libraryAndDoctorSeeTheirTiles() throws Exception {
        // Library is type 13 and Doctor is type 17; each gets its own tiles plus Settings.
        DashboardActivityUna library = refreshed(staff(13, "Library"));
        walk(library, library.mRecyclerMainModule, new String[][]{
                {"Books", ui(SearchLibraryBookActivity.class)},
                {"Student Library Card", ui(BookHistoryActivity.class), FROM, "Student Library Card"},
                {"Settings", ui(SettingsActivity.class), FROM, "Settings"},
        });
        DashboardActivityUna doctor = refreshed(staff(17, "Doctor"));
        walk(doctor, doctor.mRecyclerMainModule, new String[][]{
                {"Doctor room visit", ui(AdminDocRoomVisitActivity.class)},
                {"Settings", ui(SettingsActivity.class), FROM, "Settings"},
        });
        assertEquals(View.GONE, doctor.recyclerGenerals.getVisibility());
    }

    /** The Fee tile's screen of the dashboard. */
    private FeePaymentActivity fees(DashboardActivityUna activity) {
        tap(activity.mRecyclerMainModule, "Fee");
        return Robolectric.buildActivity(FeePaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The Fee tile's screen, for the kid's school: what the pay button shows. */
    private int payButton(int kid) throws Exception {
        // The kid's dashboard is refreshed before its Fee tile is tapped.
        DashboardActivityUna activity = refreshed(Robolectric.buildActivity(DashboardActivityUna.class, kidsDashboardIntent(kid)));
        return fees(activity).findViewById(R.id.btnMakePayment).getVisibility();
    }

    /** After the parent's login, which keeps the rows of both kids' schools. */
    @Test
    public void onlyASchoolWithOnlineFeePaymentOffersThePayButton() throws Exception {
        // Kid 0 (Asha, Maplewood) gets the pay button, while kid 2 (Rohan, Greenvale) does not.
        logsIn("menon.parent", "parent@501");
        assertEquals(View.VISIBLE, payButton(0));
        assertEquals(View.GONE, payButton(2));
    }

    /** The parent's kids, as the login's kids screen lists them (StudentsInfo), are whom the fee screen names. */
    @Test
    public void theFeeScreenNamesTheParentsKid() throws Exception {
        // Kid 0 is Asha, whose name and class come from the login's StudentsInfo.
        FeePaymentActivity fees = fees(refreshed(parentLogsIn(0)));
        assertEquals("Asha Menon", ((TextView) fees.findViewById(R.id.txtName)).getText().toString());
        assertEquals("5-A", ((TextView) fees.findViewById(R.id.txtClass)).getText().toString());
    }

    /** A teacher who is a parent too: the login's StudentsInfo lists the ward, whom the fee screen names. */
    @Test
    public void theFeeScreenNamesTheWardOfATeachersLogin() throws Exception {
        TeacherWardActivity wards = Robolectric.buildActivity(TeacherWardActivity.class, logsIn("sunil", "sunil@61")).setup().get();
        // Taps the first ward the teacher's login lists; the dashboard it opens is then refreshed.
        laidOut(wards.recyclerWards).getChildAt(0).performClick();
        DashboardActivityUna activity = refreshed(Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(wards).getNextStartedActivity()));
        FeePaymentActivity fees = fees(activity);
        assertEquals("Anu Menon", ((TextView) fees.findViewById(R.id.txtName)).getText().toString());
        assertEquals("6-B", ((TextView) fees.findViewById(R.id.txtClass)).getText().toString());
    }

    @Test
    public void theParentViewShowsTheKidAndItsTiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pdfViewer();
        // Rohan's bus (route 2) is not on a trip, and his route has a live page
        server.data().getAsJsonArray("RouteTrips").get(2).getAsJsonObject().addProperty("Status", "Stopped");
        server.data().getAsJsonArray("BusRoutes").get(2).getAsJsonObject().addProperty("RouteUrl", "https://greenvale.example/track/R-2");
        // Only create runs, so the profile header can be checked before start and resume trigger
        // the refresh.
        ActivityController<DashboardActivityUna> controller =
                Robolectric.buildActivity(DashboardActivityUna.class, kidsDashboardIntent(2)).create();
        DashboardActivityUna activity = controller.get();
        assertEquals("Rohan Menon", activity.txtStudentName.getText().toString());
        assertEquals("Admission no. : G-205", activity.txtAdmissionCode.getText().toString());
        assertEquals("Class Name : 2-B", activity.txtClassSection.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutStudentProfile.getVisibility());
        assertEquals(View.GONE, activity.edtSearch.getVisibility());
        // The remaining lifecycle steps start the refresh; the two waits cover the stored settings
        // and the route's page URL.
        controller.start().resume().visible();
        waitFor(() -> !SessionPrefs.getLastAppDate(activity).isEmpty());
        waitFor(() -> "https://greenvale.example/track/R-2".equals(context.getSharedPreferences("session", Context.MODE_PRIVATE).getString("RouteUrl", "")));
        // The class line is unchanged after the refresh.
        assertEquals("Class Name : 2-B", activity.txtClassSection.getText().toString());

        // Rows run in tile order. Year Planner's URL is built from the stored base URL when the
        // table is made, and Web Login only shows its dialog.
        walk(activity, activity.mRecyclerMainModule, new String[][]{
                {"Attendance", ui(FragmentHolderActivity.class), X + "frag_tag", com.meltarex.Fragment.StudentAttendanceCalendarFargment.TAG,
                        X + "STUDENT_ID", "205", X + "name", "Attendance"},
                {"Homework", ui(ParentHomeworkNoticeActivity.class), X + "STUDENT_ID", "205", X + "REPORT_TYPE", "DUE", FROM, "Homework"},
                {"Syllabus", ui(SyllabusCoveredActivity.class), X + "CLASS_ID", "2"},
                {"Planner", ui(DiaryActivity.class), X + "CLASS_ID", "2"},
                {"Calendar", ui(CalendarActivity.class), FROM, "Calendar"},
                {"Exam Results", ui(ParentPerformanceActivity.class), X + "STUDENT_ID", "205", FROM, "ParentPerformance_1"},
                {"Timetable", ui(FragmentHolderActivity.class), X + "frag_tag", com.meltarex.Fragment.AllTeacherTimeTableFragment.fragmentTag,
                        X + "CLASS_ID", "2"},
                {"Appreciation Cards", ui(FragmentHolderActivity.class), X + "frag_tag", com.meltarex.Fragment.PreviousWarningCardFragment.TAG,
                        X + "card_type", "A", X + "STUDENT_ID", "205", X + "CALL_FROM", "Student"},
                {"Warning Cards", ui(FragmentHolderActivity.class), X + "frag_tag", com.meltarex.Fragment.PreviousWarningCardFragment.TAG,
                        X + "card_type", "W", X + "STUDENT_ID", "205", X + "CALL_FROM", "Student"},
                {"Outpass", ui(OutpassActivity.class)},
                {"Documents", ui(DocumentUploadActivity.class)},
                {"Fee", ui(FeePaymentActivity.class)},
                {"Tracking", "toast This feature not available at this time as bus is not moving."},
                {"Appointment", ui(AppointmentListActivity.class)},
                {"Library", ui(LibraryActivity.class)},
                {"Year Planner", "view " + SessionPrefs.getBaseUrl(context) + "/YearPlanner/GVS.pdf"},
                {"Online Schedule", ui(OnlineScheduleActivity.class)},
                {"Web Login", "dialog Open http://schoolportal.example/login and scan"},
                {"Toppers", "view https://greenvale.example/Toppers.pdf"},
                {"Management", "view https://greenvale.example/Management.pdf"},
                {"Facebook", "view https://www.facebook.com/greenvale.example"},
                {"YouTube", "view https://greenvale.example/"},
                {"About Us", ui(WebViewActivity.class), X + "name", "About Us"},
        });
        // The general section is a second list, walked separately; Need Help starts WhatsApp's
        // conversation activity.
        walk(activity, activity.recyclerGenerals, new String[][]{
                {"Gallery", ui(GalleryActivity.class), FROM, "Gallery"},
                {"Activities", ui(StudentEventsActivity.class), X + "STUDENT_ID", "205"},
                {"Health Info", ui(HealthInfoActivity.class), X + "STUDENT_ID", "205"},
                {"Achievements", ui(GalleryActivity.class), FROM, "Achievements"},
                {"Downloads", ui(DownloadsActivity.class)},
                {"Study Videos", ui(VideoSubjectActivity.class), FROM, "Videos"},
                {"Study Links", ui(VideoSubjectActivity.class), FROM, "Links"},
                {"Need Help", "com.whatsapp.Conversation"},
                {"Settings", ui(SettingsActivity.class), FROM, "Settings"},
        });
    }

    @Test
    public void staffWebLoginSendsTheScannedCode() throws Exception {
        // The teacher's UserId is changed to "1" after staff and before setup, so the refresh and
        // the scan upload use it.
        ActivityController<DashboardActivityUna> controller = staff(3, "teacher");
        session("UserId", "1"); // Anita Rao
        DashboardActivityUna activity = refreshed(controller);
        // Two rounds: a scanned code, then a cancelled scan (null), each preceded by the Web Login
        // dialog.
        for (String code : new String[]{"PORTAL-4411", null}) {
            tap(activity.mRecyclerMainModule, "Web Login");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Open http://schoolportal.example/portal and scan", shadowOf(dialog).getMessage().toString());
            // The positive button starts the ZXing scan intent, read back below.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent scan = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
            // A cancelled scan returns RESULT_CANCELED with no data, and the toast reports no
            // result.
            shadowOf(activity).receiveResult(scan, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    code == null ? null : new Intent().putExtra("SCAN_RESULT", code));
            String toast = code == null ? "Result Not Found" : "QR code scanned successfully.";
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the successful scan reaches the server, so there is exactly one login row.
        assertEquals(1, server.data().getAsJsonArray("DeviceLogins").size());
        JsonObject login = server.data().getAsJsonArray("DeviceLogins").get(0).getAsJsonObject();
        assertEquals("PORTAL-4411", login.get("QRCode").getAsString());
        assertEquals("1", login.get("UserId").getAsString());
        assertEquals("GVS_2024", login.get("DbCon").getAsString());
    }

    @Test
    public void schoolLinksOpenOrSayWhyNot() throws Exception {
        ActivityController<DashboardActivityUna> controller = staff(3, "teacher");
        session("UserId", "1"); // Anita Rao
        DashboardActivityUna activity = refreshed(controller);
        // open, unlike walk, does not check the section's titles. No PDF viewer is registered
        // here, so Toppers toasts.
        open(activity, activity.mRecyclerMainModule, new String[][]{
                {"Toppers", "toast There is no application to show pdf file"},
                {"Test DB", "view https://testdb.greenvale.example/GVS_2024"},
        });
        // the school drops the test database's scheme; the next refresh brings it
        startupInfo("GVS_2024").addProperty("TestDbBaseUrl", "");
        // Cleared together with the server change, before the resume that triggers the next
        // refresh.
        session("LastAppDate", "");
        controller.pause().resume();
        waitFor(() -> SessionPrefs.getTestDbBaseUrl(activity).isEmpty());
        tap(activity.mRecyclerMainModule, "Test DB");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the scheme removed, the toast quotes the link without a prefix, and nothing starts.
        assertEquals("Not a valid link (testdb.greenvale.example/GVS_2024)", ShadowToast.getTextOfLatestToast());
    }

    /** The parent opens Asha's dashboard (Maplewood), comes back and, within ten minutes, Rohan's (Greenvale). */
    @Test
    public void aSecondKidsDashboardShowsThatKidsSchoolAndBus() throws Exception {
        // A single picture is stored under Greenvale's code.
        server.storeFile("ScrollerImages/GVS/1.jpg", new byte[]{1}); // Maplewood holds two
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, logsIn("menon.parent", "parent@501")).setup().get();
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        laidOut(kids.recyclerKids).getChildAt(0).performClick();
        // Asha's dashboard is refreshed first; the second tap on the same KidsActivity then opens
        // Rohan's.
        refreshed(Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity()));
        laidOut(kids.recyclerKids).getChildAt(2).performClick();
        DashboardActivityUna rohan = refreshed(Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity()));
        List<String> titles = titles(rohan.mRecyclerMainModule);
        assertTrue(titles.toString(), titles.contains("Planner") && titles.contains("Tracking"));
        // Rohan's pager shows Greenvale's one picture, not Maplewood's.
        assertEquals(1, rohan.vpPager.getAdapter().getCount());
        // Trip 13 is the one running on his route 2.
        waitFor(() -> SessionPrefs.getTripId(rohan).equals("13")); // the running trip of his route 2
    }

    /** After Asha's dashboard (here she rides only pick route 1, whose trip 12 runs), Rohan, who here rides no bus, has no trip to track. */
    @Test
    public void aKidWithNoBusAfterAshaHasNoTripToTrack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Removes the drop vehicle from Asha (101) and Rohan (205), and the pick vehicle from
        // Rohan only, so Asha rides just a pick route and Rohan rides no bus.
        for (JsonElement record : server.data().getAsJsonArray("StudentRecords")) {
            int id = record.getAsJsonObject().get("StudentId").getAsInt();
            if (id == 101 || id == 205) {
                record.getAsJsonObject().remove("DropVehicleId");
            }
            if (id == 205) {
                record.getAsJsonObject().remove("PickVehicleId");
            }
        }
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, logsIn("menon.parent", "parent@501")).setup().get();
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        laidOut(kids.recyclerKids).getChildAt(0).performClick();
        DashboardActivityUna asha = refreshed(Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity()));
        waitFor(() -> SessionPrefs.getTripId(asha).equals("12"));
        laidOut(kids.recyclerKids).getChildAt(2).performClick();
        DashboardActivityUna rohan = Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity()).setup().get();
        // Rohan's dashboard is not refreshed through the helper; this waits until his empty pick
        // route replaces Asha's.
        waitFor(() -> SessionPrefs.getPickRouteId(rohan).isEmpty());
        // The answer to a trip check made before Rohan's data arrived must be handled before the
        // tile is read.
        waitForAnswers(); // the trip status that Rohan's dashboard asked before his data came
        List<String> titles = titles(rohan.mRecyclerMainModule);
        TextView tile = rohan.mRecyclerMainModule.findViewHolderForAdapterPosition(titles.indexOf("Tracking")).itemView.findViewById(R.id.txtName);
        // With no trip, the Tracking tile has no left drawable; compare with the non-null check in
        // the next test.
        assertNull(tile.getCompoundDrawables()[0]);
        tap(rohan.mRecyclerMainModule, "Tracking");
        assertNull(shadowOf(rohan).getNextStartedActivity());
        assertEquals("This feature not available at this time as bus is not moving.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstDashboardShowsTheSliderAndTracksTheTripTheDriverStarted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        server.storeFile("ScrollerImages/GVS/1.jpg", new byte[]{1});
        // Imran, the driver of bus 2 (route 2), logs in while the seed's trip 13 runs: he stops it,
        // starts a pick-up trip, and a stored fix of it is sent.
        DriverDashboardActivity home = Robolectric.buildActivity(DriverDashboardActivity.class, logsIn("imran", "imran@72")).setup().get();
        waitFor(() -> home.txtTripStatus.getText().toString().equals("Pick trip is running."));
        home.btnTrip.performClick();
        RecordActivityJobService driver = Robolectric.buildActivity(RecordActivityJobService.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Stop Trip", driver.mBtnStart.getText().toString());
        driver.mBtnStart.performClick();
        waitFor(() -> driver.mBtnStart.getText().toString().equals("Start Trip"));
        // Index 2 of the trip list is trip 13, which the stop has marked as stopped.
        assertEquals("Stopped", server.data().getAsJsonArray("RouteTrips").get(2).getAsJsonObject().get("Status").getAsString());
        // Choosing pick and then starting creates trip 14, which the wait below confirms.
        driver.mBtnPick.performClick();
        driver.mBtnStart.performClick();
        waitFor(() -> SessionPrefs.getTripId(driver).equals("14"));
        ContentValues fix = new ContentValues();
        // The fix is stored as "latitude:longitude"; the same point is expected as the map's
        // camera target at the end.
        fix.put(LocationContract.Columns.LOCATION, "12.98:77.61");
        fix.put(LocationContract.Columns.DATE, System.currentTimeMillis());
        context.getContentResolver().insert(LocationContract.CONTENT_URI, fix);
        // Sends the stored fixes directly from a created service, without waiting for a scheduled
        // update.
        Robolectric.buildService(LocationUpdatesService.class).create().get().sendLocationsToServer();
        // The session is cleared so the parent's login starts with none of the driver's values.
        SessionPrefs.clearSession(context); // the parent's phone, where the driver never logged in
        // Rohan rides route 2: his first dashboard's data says so, with his school's slider
        // pictures, and the dashboard then asks for the bus's trip; the tile then shows the bus
        // on its way.
        ActivityController<DashboardActivityUna> controller = parentLogsIn(2);
        DashboardActivityUna activity = refreshed(controller);
        assertEquals(1, activity.vpPager.getAdapter().getCount());
        waitFor(() -> SessionPrefs.getTripId(activity).equals("14"));
        // Runs pending main-looper work so the Tracking tile reflects trip 14 before it is read.
        ShadowLooper.shadowMainLooper().idle();
        List<String> titles = titles(activity.mRecyclerMainModule);
        TextView tile = activity.mRecyclerMainModule.findViewHolderForAdapterPosition(titles.indexOf("Tracking")).itemView.findViewById(R.id.txtName);
        assertNotNull(tile.getCompoundDrawables()[0]);
        tap(activity.mRecyclerMainModule, "Tracking");
        BusTrackingActivity tracking = Robolectric.buildActivity(BusTrackingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) tracking.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The camera must move to the fix sent above, 12.98, 77.61.
        waitFor(() -> map[0] != null && new LatLng(12.98, 77.61).equals(map[0].getCameraPosition().target));
    }
}
