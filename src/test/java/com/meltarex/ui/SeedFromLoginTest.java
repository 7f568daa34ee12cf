/*
 * Follows the seeded school from a logged-in dashboard through real screens, using the login and
 * navigation helpers shared from SettingsAfterLoginTest (teacher, director, tuesdayOf5A, tap,
 * next, row). Each step takes the activity the previous one started with next(), so the steps must
 * run in order. Tests check either the text on screen or the JSON arrays in server.data() that the
 * server writes to. Some tests switch user partway through: they clear the session and log in
 * again as a parent or director, and check the same data from the other side.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.ClassTimetableDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.ScheduleType;
import util.SessionPrefs;

import static com.meltarex.ui.SettingsAfterLoginTest.director;
import static com.meltarex.ui.SettingsAfterLoginTest.next;
import static com.meltarex.ui.SettingsAfterLoginTest.row;
import static com.meltarex.ui.SettingsAfterLoginTest.tap;
import static com.meltarex.ui.SettingsAfterLoginTest.teacher;
import static com.meltarex.ui.SettingsAfterLoginTest.tuesdayOf5A;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The seed's school as its users find it from the login: today's session, works' dates, test
 * links, cards' issuers, the staff's photos and the classes' terms (the driver's trip: in
 * DashboardActivityUnaRolesTest).
 */
public class SeedFromLoginTest extends ServerTest {

    /** The class dialog of the timetable's period of that subject (its category icon). */
    private static View classDialog(AllTeacherTimeTableActivity timetable, String subject) {
        // Clicks the category icon in the subject's row. Idling the main looper lets the dialog
        // fragment commit. The stream then picks the ClassTimetableDialog out of the fragments,
        // and get() throws if no such dialog was shown.
        ScreenText.inRowOf(timetable, subject, R.id.img_category).performClick();
        shadowMainLooper().idle();
        return timetable.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ClassTimetableDialog)
                .findFirst().get().getView();
    }

    @Test
    public void aTeacherPicksTodayInHerTimetable() throws Exception {
        DashboardActivityUna dashboard = teacher();
        tap(dashboard, "Timetable");
        TimeTableActivity timetable = next(dashboard, TimeTableActivity.class);
        // Tapping the date label opens the date picker, which is registered under the tag
        // "date_dialog".
        timetable.findViewById(R.id.date).performClick();
        shadowMainLooper().idle();
        DatePickerDialog picker = (DatePickerDialog) timetable.getSupportFragmentManager().findFragmentByTag("date_dialog");
        Calendar today = Calendar.getInstance();
        // Calls the picker's listener directly with today's date instead of driving its calendar
        // UI. Calendar.MONTH is zero-based, as onDateSet expects.
        picker.getOnDateSetListener().onDateSet(picker, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        // Today must fall in a session with a timetable, or this toast would appear.
        assertFalse(ShadowToast.showedToast("Time table is not available for this session."));
        // The label takes the format "MMM dd, yyyy" in English, e.g. "Jan 15, 2026".
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date()),
                ((TextView) timetable.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void aTeachersHomeworkShowsItsDatesAndLeavesTheSummary() throws Exception {
        AllTeacherTimeTableActivity timetable = tuesdayOf5A(teacher());
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_homework).performClick();
        HomeworkTabActivity homework = next(timetable, HomeworkTabActivity.class);
        ((EditText) homework.findViewById(R.id.edtTitle)).setText("Decimals: exercise 4");
        ((RichEditor) homework.findViewById(R.id.editor)).setHtml("Do exercise 4.");
        // Saving closes the form once the server accepts the work, so waiting for finishing is the
        // sign that the save is done.
        homework.findViewById(R.id.btnSave).performClick();
        waitFor(homework::isFinishing);

        // On the parent's phone, Asha's homework lists it, created today and due today (the form's day).
        SessionPrefs.clearSession(context);
        // With the teacher's session cleared, the parent's login intent starts a fresh
        // KidsActivity. Its list holds three children.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, logsIn("menon.parent", "parent@501")).setup().get();
        waitFor(() -> kids.recyclerKids.getAdapter().getItemCount() == 3);
        row(kids.recyclerKids, "Asha Menon").performClick();
        // Tapping Asha's row starts her dashboard, which is built from that started intent.
        DashboardActivityUna asha = SettingsAfterLoginTest.dashboard(shadowOf(kids).getNextStartedActivity());
        tap(asha, "Homework");
        ParentHomeworkNoticeActivity list = next(asha, ParentHomeworkNoticeActivity.class);
        waitFor(() -> ScreenText.of(list).contains("Decimals: exercise 4"));
        // Both dates on the new work are expected to be today, since the form was saved without
        // changing its date.
        String today = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(today, ((TextView) ScreenText.inRowOf(list, "Decimals: exercise 4", R.id.txt_dateCreation)).getText().toString());
        assertEquals(today, ((TextView) ScreenText.inRowOf(list, "Decimals: exercise 4", R.id.txt_date)).getText().toString());

        // On the director's phone, the day's homework summary no longer names 5-A's Maths.
        SessionPrefs.clearSession(context);
        // The director's dashboard, reached after clearing the parent's session as well.
        DashboardActivityUna admin = director(0);
        tap(admin, "Homework");
        AdminHomeworkActivity summary = next(admin, AdminHomeworkActivity.class);
        // Waits until any 5-A line shows before checking its exact subjects. Passing the whole
        // screen text as the message shows what was listed if the check fails.
        waitFor(() -> ScreenText.of(summary).contains("5-A: "));
        assertTrue(ScreenText.of(summary), ScreenText.of(summary).contains("5-A: Science, English"));
    }

    /** The seed's 5-A Maths work, created Jan 12 and due Jan 15, in the PREVIOUS tab of Anita's homework screen. */
    @Test
    public void aTeachersPreviousWorksShowTheirCreatedAndDueDates() throws Exception {
        AllTeacherTimeTableActivity timetable = tuesdayOf5A(teacher());
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_homework).performClick();
        HomeworkTabActivity homework = next(timetable, HomeworkTabActivity.class);
        ((TabLayout) homework.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        waitFor(() -> ScreenText.of(homework).contains("Fractions worksheet"));
        // These dates are fixed in the seed, so they do not depend on the day the test runs.
        assertEquals("Jan 12, 2026", ((TextView) ScreenText.inRowOf(homework, "Fractions worksheet", R.id.txt_dateCreation)).getText().toString());
        assertEquals("Jan 15, 2026", ((TextView) ScreenText.inRowOf(homework, "Fractions worksheet", R.id.txt_date)).getText().toString());
    }

    @Test
    public void aPupilsCardFromTheTimetableNamesItsTeacher() throws Exception {
        AllTeacherTimeTableActivity timetable = tuesdayOf5A(teacher());
        // The class dialog's warning-cards link opens the pupil list for that class.
        classDialog(timetable, "Maths").findViewById(R.id.txt_warning_cards).performClick();
        StudentWarningCardListActivity pupils = next(timetable, StudentWarningCardListActivity.class);
        waitFor(() -> ScreenText.of(pupils).contains("Rohan Gupta"));
        RecyclerView rows = pupils.findViewById(R.id.recycler_view);
        View rohan = row(rows, "Rohan Gupta");
        ScreenText.tap(rows, rohan);
        FragmentHolderActivity cards = next(pupils, FragmentHolderActivity.class);
        ((Toolbar) cards.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        FragmentHolderActivity form = next(cards, FragmentHolderActivity.class);
        RecyclerView colours = form.findViewById(R.id.recyclerCard);
        // The card colours come from the server. The first laid-out colour is then picked.
        waitFor(() -> colours.getAdapter().getItemCount() > 0);
        SettingsAfterLoginTest.laidOut(colours).getChildAt(0).performClick();
        Spinner reasons = form.findViewById(R.id.spnReasons);
        // The reasons spinner fills from a separate request, so the form waits for it before
        // submitting.
        waitFor(() -> reasons.getCount() > 0);
        ((EditText) form.findViewById(R.id.edtReason)).setText("talked in class");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(form::isFinishing);

        JsonArray issued = server.data().getAsJsonArray("StudentCards");
        // The last entry in StudentCards is the card just issued, because the server appends new
        // cards to the end.
        JsonObject card = issued.get(issued.size() - 1).getAsJsonObject();
        // 502 is Rohan Gupta's student id.
        assertEquals("502", card.get("StudentId").getAsString());
        assertEquals("1", card.get("TeacherId").getAsString()); // Anita's
    }

    @Test
    public void aTestBankTestOpensUnderTheSchoolsServer() throws Exception {
        DashboardActivityUna dashboard = teacher();
        AllTeacherTimeTableActivity timetable = tuesdayOf5A(dashboard);
        classDialog(timetable, "Maths").findViewById(R.id.txt_add_online_schedule).performClick();
        AddOnlineScheduleActivity form = next(timetable, AddOnlineScheduleActivity.class);
        Spinner types = form.findViewById(R.id.spnScheduleType);
        // Selects the type by its display name. The loop does not break, so if no name matches,
        // the selection is left as it was.
        for (int i = 0; i < types.getCount(); i++) {
            if (((ScheduleType) types.getItemAtPosition(i)).getName().equals("Online Test (Test Bank)")) {
                types.setSelection(i);
            }
        }
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Fractions bank quiz");
        // Sets the start date through the picker helper shared from OnlineScheduleActivityTest.
        OnlineScheduleActivityTest.pick(form, R.id.txtDateFrom);
        Spinner tests = form.findViewById(R.id.spnTestBank);
        // Waits until the test-bank spinner holds its two entries, then selects the second.
        waitFor(() -> tests.getCount() == 2);
        tests.setSelection(1);
        // Idling lets the selection listener run before the form is saved.
        shadowMainLooper().idle();
        form.findViewById(R.id.btnSave).performClick();
        JsonArray schedules = server.data().getAsJsonArray("OnlineSchedules");
        // schedules is the live array in server data, so the poll sees the save once the server
        // appends it.
        waitFor(() -> schedules.get(schedules.size() - 1).getAsJsonObject().get("Title").getAsString().equals("Fractions bank quiz"));
        JsonObject schedule = schedules.get(schedules.size() - 1).getAsJsonObject();
        // The stored link is a path relative to the server, built from the new schedule's id.
        assertEquals("OnlineTest/Start/" + schedule.get("ScheduleId").getAsInt(), schedule.get("Link").getAsString());

        // A pupil sits the test on its web page; Anita opens its sittings from her online schedule.
        JsonObject sitting = new JsonObject();
        // The sitting is added straight into server data, tied to the new schedule by its
        // ScheduleId.
        sitting.add("ScheduleId", schedule.get("ScheduleId"));
        sitting.addProperty("TestName", "Fractions bank quiz - sitting 1");
        sitting.addProperty("Marks", "9/10");
        sitting.addProperty("IsDetailEnabled", true);
        server.data().getAsJsonArray("ScheduledTestSittings").add(sitting);
        tap(dashboard, "Online Schedule");
        OnlineScheduleActivity today = next(dashboard, OnlineScheduleActivity.class);
        waitFor(() -> ScreenText.of(today).contains("Fractions bank quiz"));
        // The row's start/join button opens the list of sittings for that schedule.
        ScreenText.inRowOf(today, "Fractions bank quiz", R.id.btnStartJoin).performClick();
        ViewTestActivity test = next(today, ViewTestActivity.class);
        waitFor(() -> ScreenText.of(test).contains("Fractions bank quiz - sitting 1"));
        ScreenText.inRowOf(test, "Fractions bank quiz - sitting 1", R.id.txtDetail).performClick();
        // The detail link is the server's base address, then the schedule's link, then "/MGS/",
        // then the user's token.
        assertEquals(server.baseUrl() + schedule.get("Link").getAsString() + "/MGS/" + SessionPrefs.getUserToken(test),
                shadowOf(test).getNextStartedActivity().getDataString());
    }

    /** The HTTP status of a GET of that address. */
    private static int status(String address) throws Exception {
        // getResponseCode sends the request, a GET by default, and waits for the status.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            // The finally block disconnects even when reading the status throws.
            connection.disconnect();
        }
    }

    @Test
    public void theSeedsPhotosAreServedAndItsTermsHoldTheSchoolsClasses() throws Exception {
        DashboardActivityUna admin = director(0);
        tap(admin, "Staff");
        StaffListActivity staff = next(admin, StaffListActivity.class);
        waitFor(() -> ScreenText.of(staff).contains("Vikram Shah"));
        ScreenText.inRowOf(staff, "Vikram Shah", R.id.imgKid).performClick();
        // The first image address in the viewer intent for the staff member's photo must answer
        // 200.
        assertEquals(200, status(shadowOf(staff).getNextStartedActivity().getStringArrayListExtra("meltarex.intent.extra.IMAGES").get(0)));

        tap(admin, "Drivers");
        DriverListActivity drivers = next(admin, DriverListActivity.class);
        waitFor(() -> ScreenText.of(drivers).contains("Mohan Lal"));
        ScreenText.inRowOf(drivers, "Mohan Lal", R.id.imgDriver).performClick();
        // The same check is made for the driver's photo.
        assertEquals(200, status(shadowOf(drivers).getNextStartedActivity().getStringArrayListExtra("meltarex.intent.extra.IMAGES").get(0)));

        tap(admin, "Settings");
        SettingsActivity settings = next(admin, SettingsActivity.class);
        settings.findViewById(R.id.txtTermsTest).performClick();
        TermsTestActivity terms = next(settings, TermsTestActivity.class);
        // Waits for class 6-B's row to load, then checks that the list holds two terms.
        waitFor(() -> ScreenText.of(terms).contains("Class Name: 6-B"));
        assertEquals(2, ((RecyclerView) terms.findViewById(R.id.recyclerTerms)).getAdapter().getItemCount());
    }
}
