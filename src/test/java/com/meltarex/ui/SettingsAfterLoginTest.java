/*
 * Drives the app from a real login through to the screens that depend on what the login and the
 * dashboard load, such as school flags, user rights and device registrations, against the fake
 * server from ServerTest. The static helpers chain screens together: next takes the intent the
 * last activity queued and starts it, and dashboard, teacher and director build a logged-in
 * dashboard. tap, row and laidOut then find and click things on those screens. Tests read and
 * change server.data() directly, both to seed situations and to check what the app wrote back, so
 * each test depends on the server's seeded tables.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.Fragment.NewWarningCardFragment;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.ClassTimetableDialog;
import com.meltarex.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import model.ScheduleType;
import util.AppUtils;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The settings that the login's school info and the dashboard data hand on (the school's session
 * and flags, the user's rights and accounts), each seen where it opens a job, from the login.
 */
public class SettingsAfterLoginTest extends ServerTest {

    /** The screen that the activity started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling next twice
        // on the same activity expects two separate starts.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails early with a readable class-name mismatch instead of building the wrong screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so views exist and first
        // loads have been started before the looper is idled.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        // Runs whatever the new screen posted to the main looper during setup, so callers see its
        // first state.
        shadowMainLooper().idle();
        return activity;
    }

    /** The dashboard that the intent opens, once its data has come. */
    static DashboardActivityUna dashboard(Intent intent) throws Exception {
        DashboardActivityUna dashboard = Robolectric.buildActivity(DashboardActivityUna.class, intent).setup().get();
        // The dashboard counts as loaded once SessionPrefs holds a non-empty last app date. Tests
        // that build on it rely on the flags and rights saved in that same load.
        waitFor(() -> !SessionPrefs.getLastAppDate(dashboard).isEmpty());
        return dashboard;
    }

    /** Anita, a teacher of Maplewood, logs in. */
    static DashboardActivityUna teacher() throws Exception {
        return dashboard(logsIn("anita", "anita@123"));
    }

    /** The director logs in and picks a school (0 Maplewood, where they are the admin; 1 Greenvale, where they teach). */
    static DashboardActivityUna director(int school) throws Exception {
        // The director's login goes first to the school picker instead of straight to the
        // dashboard.
        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class, logsIn("director", "director@900")).setup().get();
        // Clicks using the adapter's own view for that position, so the list's item click listener
        // sees the same row it would on screen.
        schools.listSchools.performItemClick(schools.listSchools.getAdapter().getView(school, null, schools.listSchools), school, school);
        // Choosing a school starts the next screen asynchronously, so this peeks without consuming
        // until an intent is queued.
        waitFor(() -> shadowOf(schools).peekNextStartedActivity() != null);
        // Picking a school restarts LoginActivity with that school. The dashboard it then starts
        // is the one returned.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(schools).getNextStartedActivity()).setup().get();
        return dashboard(shadowOf(login).getNextStartedActivity());
    }

    /** Taps the dashboard's tile of that title. */
    static void tap(Activity dashboard, String title) {
        // Finds the view with id layoutMain in the same row as the title text. Its grandparent is
        // the container handed to ScreenText.tap.
        View tile = ScreenText.inRowOf(dashboard, title, R.id.layoutMain);
        ScreenText.tap((ViewGroup) tile.getParent().getParent(), tile);
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. A fixed 1080 by 5000
     * size makes room for many rows at once, and only rows that fit in that height can be found as
     * children.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The list's row that shows the text, laid out. */
    /** Anita, logged in, opens 5-A's week from her "Class Incharge" tile and picks its Tuesday: the class's timetable. */
    static AllTeacherTimeTableActivity tuesdayOf5A(DashboardActivityUna dashboard) throws Exception {
        // The class list shows only the teacher's classes; the week loads asynchronously and is
        // complete at seven rows, one per weekday.
        tap(dashboard, "Class Incharge");
        ClassListActivity classes = next(dashboard, ClassListActivity.class);
        waitFor(() -> ScreenText.of(classes).contains("5-A"));
        row(classes.findViewById(R.id.recyclerPreviousWork), "5-A").performClick();
        AllTeacherTimeTableActivity timetable = next(classes, AllTeacherTimeTableActivity.class);
        RecyclerView week = timetable.findViewById(R.id.recyclerTime);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        row(week, "Tue").performClick();
        // The faculty line is the sign that Tuesday's periods have loaded, so later steps can find
        // the Maths row.
        waitFor(() -> ScreenText.of(timetable).contains("Faculty: Anita Rao(CL. Incharge)"));
        return timetable;
    }

    /**
     * Matches the whole text of any TextView in a row, not a substring, and returns the first
     * matching child in layout order. Throws AssertionError when no laid-out row has it.
     */
    static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Walks the view tree depth first. Subclasses of TextView such as buttons and edit fields
     * count too, and any other leaf view is skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aKidsPhotoComesFromItsSchoolsSessionFolder() throws Exception {
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, logsIn("menon.parent", "parent@501")).setup().get();
        // The three children of the parent account arrive asynchronously, so the click waits for
        // all of them to be listed.
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        row(kids.recyclerKids, "Asha Menon").performClick();
        Intent dashboard = shadowOf(kids).getNextStartedActivity();
        // The expected URL is the server base, then "Pics/", then the school's current session
        // from SessionPrefs, then the student's file name, so a photo is looked up under the
        // session saved at login.
        assertEquals(server.baseUrl() + "Pics/" + SessionPrefs.getSession(kids) + "/s101.jpg", dashboard.getStringExtra(AppUtils.PHOTO_URL_EXTRA));
    }

    @Test
    public void aTeacherAppliesForLeaveAndIssuesCards() throws Exception {
        // Leave applications are enabled for the teacher's school, so the button under the header
        // reads Leaves and opens LeaveApplicationsActivity.
        DashboardActivityUna dashboard = teacher();
        // The school runs leave applications: the button under the header offers them.
        assertEquals("Leaves", dashboard.btnWarningCards.getText().toString());
        dashboard.btnWarningCards.performClick();
        assertEquals(LeaveApplicationsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Anita may issue cards: her cards screen offers the add button, which opens the new card.
        tap(dashboard, "Warning Cards");
        FragmentHolderActivity cards = next(dashboard, FragmentHolderActivity.class);
        ((Toolbar) cards.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        // The add action does not open a new screen class of its own. It starts
        // FragmentHolderActivity with the new-card fragment's tag as an extra, so the tag is what
        // identifies it.
        assertEquals(NewWarningCardFragment.TAG, shadowOf(cards).getNextStartedActivity().getStringExtra("meltarex.intent.extra.frag_tag"));
    }

    @Test
    public void aTeachersLeavesFromHerOwnPeriodAreHerOwn() throws Exception {
        // Starts from the class timetable, because leaves applied from a period carry that
        // period's teacher.
        AllTeacherTimeTableActivity timetable = tuesdayOf5A(teacher());

        // Her own Maths period's Leaves: she applies, and her leave shows no decision buttons.
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_dot).performClick();
        TimeTableActivityTest.pickInMenu("Leaves");
        LeaveApplicationsActivity leaves = next(timetable, LeaveApplicationsActivity.class);
        // chooseType with 0 selects the first leave type offered.
        LeaveApplicationsActivityTest.chooseType(leaves, 0);
        ((EditText) leaves.findViewById(R.id.edtReason)).setText("Family function");
        leaves.findViewById(R.id.btnApply).performClick();
        waitFor(() -> "Leave applied.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ScreenText.of(leaves).contains("Family function"));
        assertFalse(ScreenText.of(leaves).contains("Approve"));
        // New requests are appended, so the last row of the stored table is the one just applied
        // for.
        JsonArray stored = server.data().getAsJsonArray("TeacherLeaveRequests");
        assertEquals("Anita Rao", stored.get(stored.size() - 1).getAsJsonObject().get("TeacherName").getAsString());
    }

    @Test
    public void aTeachersOwnClassTakesNoticesWithCommentsHomeworkWithVideoLinksAndTestBankTests() throws Exception {
        DashboardActivityUna dashboard = teacher();
        // The school shows a teacher only the classes she teaches.
        tap(dashboard, "Class Incharge");
        ClassListActivity classes = next(dashboard, ClassListActivity.class);
        waitFor(() -> ScreenText.of(classes).contains("5-A"));
        // The second class does not belong to this teacher and must be absent from her list.
        assertFalse(ScreenText.of(classes).contains("3-B"));
        row(classes.findViewById(R.id.recyclerPreviousWork), "5-A").performClick();
        AllTeacherTimeTableActivity timetable = next(classes, AllTeacherTimeTableActivity.class);
        RecyclerView week = timetable.findViewById(R.id.recyclerTime);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        row(week, "Tue").performClick();
        waitFor(() -> ScreenText.of(timetable).contains("Faculty: Anita Rao(CL. Incharge)"));

        // The notice form offers comments (the school allows them) and saving (Anita's edit rights).
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_dot).performClick();
        TimeTableActivityTest.pickInMenu("Notice");
        NoticeTabActivity notice = next(timetable, NoticeTabActivity.class);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.chkenableComment).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.btnSave).getVisibility());

        // The homework form takes a video link and comments.
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_homework).performClick();
        HomeworkTabActivity homework = next(timetable, HomeworkTabActivity.class);
        assertEquals(View.VISIBLE, homework.findViewById(R.id.layoutVideo).getVisibility());
        assertEquals(View.VISIBLE, homework.findViewById(R.id.chkenableComment).getVisibility());

        // An online test can come from the school's test bank.
        ScreenText.inRowOf(timetable, "Maths", R.id.img_category).performClick();
        // The category icon opens a dialog fragment; idling commits the fragment transaction
        // before the fragment manager is searched.
        shadowMainLooper().idle();
        // findFirst().get() throws if no ClassTimetableDialog is attached, which fails the test at
        // this step.
        timetable.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ClassTimetableDialog)
                .findFirst().get().getView().findViewById(R.id.txt_add_online_schedule).performClick();
        AddOnlineScheduleActivity schedule = next(timetable, AddOnlineScheduleActivity.class);
        Spinner types = schedule.findViewById(R.id.spnScheduleType);
        List<String> names = new ArrayList<>();
        // Reads the spinner's model objects instead of rendered views, so the check does not
        // depend on layout.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            names.add(((ScheduleType) types.getAdapter().getItem(i)).getName());
        }
        assertTrue(names.toString(), names.contains("Online Test (Test Bank)"));
    }

    @Test
    public void anAdminsNoticeCanGoAsATextMessage() throws Exception {
        DashboardActivityUna dashboard = director(0);
        dashboard.findViewById(R.id.layoutAnnouncements).performClick();
        NoticeTabActivity notice = next(dashboard, NoticeTabActivity.class);
        // The SMS checkbox only shows for the director's admin school.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.chkSms).getVisibility());
    }

    /** The rows of the server's table that are of user 900 (the director). */
    private List<JsonObject> directors(String table) {
        // A table may key its rows by UserId or, failing that, by Id. Either way the value is
        // compared as a string, so a number 900 and a string "900" both match.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if ("900".equals(row.has("UserId") ? row.get("UserId").getAsString() : row.get("Id").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void aNewPushTokenAndTheLogoutReachEverySchoolOfTheUser() throws Exception {
        DashboardActivityUna dashboard = director(0);
        // The phone gets the director's notices from Greenvale too (they worked there before).
        JsonObject greenvale = directors("Devices").get(0).deepCopy();
        greenvale.addProperty("DbCon", "GVS_2024");
        server.data().getAsJsonArray("Devices").add(greenvale);

        // A new token has to be sent for every device row of the user, one per school.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-new");
        // The DeviceTokens table may not exist until the first write, so has() is checked before
        // counting.
        waitFor(() -> server.data().has("DeviceTokens") && directors("DeviceTokens").size() == 2);
        for (JsonObject token : directors("DeviceTokens")) {
            assertEquals("fcm-new", token.get("FCMToken").getAsString());
        }
        // The order follows the device rows, the original school first and then the copy.
        assertEquals("[school1, GVS_2024]", dbCons(directors("DeviceTokens")));

        // Logging out has to delete the device rows for every school, including the copy added
        // above.
        logsOut(dashboard);
        assertEquals(0, directors("Devices").size());
    }

    /** Logs out from the dashboard's menu, and confirms. */
    private static void logsOut(DashboardActivityUna dashboard) throws Exception {
        // Logout asks for confirmation, so the positive button of the latest dialog finishes it.
        dashboard.mActionBarToolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only once the logout work is done, and the asserts that follow
        // depend on that.
        waitFor(dashboard::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextUserAfterALogoutHasNoneOfTheLastUsersSettings() throws Exception {
        // The first logout must clear the previous user's school flags, or the second dashboard
        // would inherit the Leaves button.
        logsOut(teacher()); // Anita's school runs leave applications
        // The director teaches in Greenvale, which runs none: no Leaves button.
        assertEquals(View.GONE, director(1).layoutButtons.getVisibility());
    }

    @Test
    public void theDirectorLogsOutWhenThePasswordWasChangedElsewhere() throws Exception {
        DashboardActivityUna dashboard = director(0);
        // Changing the stored password behind the app's back makes the change-password screen find
        // the saved credentials out of date.
        directors("Accounts").get(0).addProperty("Password", "new@900"); // changed on another phone
        tap(dashboard, "Settings");
        SettingsActivity settings = next(dashboard, SettingsActivity.class);
        settings.findViewById(R.id.txtChangePwd).performClick();
        ChangePasswordActivity screen = next(settings, ChangePasswordActivity.class);
        // The warning dialog appears after a server round trip, so the test waits until it is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // This forced logout also removes the director's device rows, as an ordinary logout does.
        assertEquals(0, directors("Devices").size());
    }

    /**
     * Collects the DbCon of each row in row order, in List.toString form, for example "[school1,
     * GVS_2024]".
     */
    private static String dbCons(List<JsonObject> rows) {
        List<String> dbCons = new ArrayList<>();
        for (JsonObject row : rows) {
            dbCons.add(row.get("DbCon").getAsString());
        }
        return dbCons.toString();
    }

    @Test
    public void aTeacherWithTheAdminsRightsEditsTheGalleryAndTheAchievements() throws Exception {
        // School 1 is where the director teaches but holds admin rights, so edit controls have to
        // follow the rights and not the user type.
        DashboardActivityUna dashboard = director(1);
        tap(dashboard, "Gallery");
        GalleryActivity gallery = next(dashboard, GalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.downloads_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        row(grid, "Annual Sports Day").performClick();
        // Built with create() only, so the header animation can be stopped before start and
        // resume. Otherwise the looper never goes idle.
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class,
                shadowOf(gallery).getNextStartedActivityForResult().intent).create();
        // the header's pan animation runs for good: stop it, so the main looper falls idle
        screen.get().findViewById(R.id.imgMain).clearAnimation();
        EventDetailActivity event = screen.start().postCreate(null).resume().visible().get();
        RecyclerView photos = event.findViewById(R.id.recycler_photo);
        // the three pictures, each with its delete cross, and the tile that adds pictures
        waitFor(() -> photos.getAdapter().getItemCount() == 4);
        // Child 1 is a photo, not the add tile, so it carries the delete cross.
        assertEquals(View.VISIBLE, laidOut(photos).getChildAt(1).findViewById(R.id.imgCross).getVisibility());

        // and an achievement offers its delete
        tap(dashboard, "Achievements");
        GalleryActivity achievements = next(dashboard, GalleryActivity.class);
        RecyclerView tiles = achievements.findViewById(R.id.downloads_recycler);
        waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        row(tiles, "Kabir Nair").performClick();
        // The achievement screen is opened for a result; its intent is taken from the
        // started-for-result queue.
        AchievmentNextScreenActivity achievement = Robolectric.buildActivity(AchievmentNextScreenActivity.class,
                shadowOf(achievements).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((Toolbar) achievement.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
    }
}
