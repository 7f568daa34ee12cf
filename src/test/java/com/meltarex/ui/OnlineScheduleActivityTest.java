/*
 * Exercises the online schedule list and the screen for adding a schedule against the test
 * server's seeded data. A @Before step logs in and moves each dated seeded schedule onto today, so
 * the list for the current day has entries. Each test then sets the user type and id, builds the
 * activity and waits for the RecyclerView to reach an expected row count. It lays the list out so
 * rows exist as child views, clicks through rows and dialogs, and checks both the screen and the
 * server's JSON data. The helper pick drives the date-then-time picker pair that
 * AddOnlineScheduleActivity opens for each date field.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The day's online classes and tests, and a teacher scheduling one (AddOnlineScheduleActivity). */
public class OnlineScheduleActivityTest extends ServerTest {

    /**
     * Uses the same MM/dd/yyyy form the rewritten DateFrom/DateTill values start with; Locale.US
     * keeps the digits and their order independent of the device locale. It is captured once per
     * test instance and reused by login and by the later startsWith checks.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());

    @Before
    public void login() {
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        session("SchoolCode", "MGS");
        // The seeded schedules fall on today, all day long.
        for (JsonElement e : server.data().getAsJsonArray("OnlineSchedules")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("DateFrom")) {
                s.addProperty("DateFrom", today + " 00:00:01");
                s.addProperty("DateTill", today + " 23:59:00");
            }
        }
    }

    /**
     * Waits until the adapter reports exactly count items, then measures and lays out the list at
     * a fixed 1080x1920 so RecyclerView binds and attaches row views; callers read rows through
     * getChildAt, which only sees attached children.
     */
    private static RecyclerView rows(RecyclerView list, int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Linear search by Title returning the first match or null; callers that chain get(...) on the
     * result depend on the title being present.
     */
    private static JsonObject schedule(JsonObject data, String title) {
        for (JsonElement e : data.getAsJsonArray("OnlineSchedules")) {
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The cast assumes the id names a TextView inside the given row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherSeesHerClassesOfTheDayAndDeletesOne() throws Exception {
        session("UserTypeId", 3);
        session("UserId", "1");
        OnlineScheduleActivity activity = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();

        // Two rows are expected for teacher 1 on today's date, the first being the fractions class
        // with a start button.
        RecyclerView list = rows(activity.findViewById(R.id.mRecyclerView), 2);
        assertEquals("Fractions live class", text(list.getChildAt(0), R.id.txt_title));
        assertEquals("Start Class", text(list.getChildAt(0), R.id.btnStartJoin));

        // Deleting goes through a confirmation dialog; only the positive button sends the request,
        // after which the test waits first for the server's flag and then for the snackbar.
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls the server data until the schedule's IsDeleted is true; this relies on the seeded
        // entry carrying an IsDeleted field, since get returns null otherwise.
        waitFor(() -> schedule(server.data(), "Fractions live class").get("IsDeleted").getAsBoolean());
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Schedule deleted successfully.", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void aStudentJoinsHerClassInChromeAndIsMarkedAttending() throws Exception {
        session("UserTypeId", 2);
        session("StudentId", "31");
        // Registers an activity in the com.android.chrome package with a VIEW/https filter, so the
        // package manager reports that package as able to open https links; the join is then
        // expected to target that package.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("com.android.chrome", "com.android.chrome.Main"));
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName("com.android.chrome", "com.android.chrome.Main"), filter);
        OnlineScheduleActivity activity = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();

        // Riya is in class 5-A: its schedules show.
        RecyclerView list = rows(activity.findViewById(R.id.mRecyclerView), 3);
        assertEquals("Plants live class", text(list.getChildAt(2), R.id.txt_title));
        list.getChildAt(2).findViewById(R.id.btnStartJoin).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still receives it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chrome = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://meet.example.org/plants", chrome.getDataString());
        assertEquals("com.android.chrome", chrome.getPackage());
        // OR-accumulates over every attendance record, so any record pairing ScheduleId 53 with
        // StudentId 31 sets the flag.
        boolean marked = false;
        for (JsonElement e : server.data().getAsJsonArray("ScheduleAttendance")) {
            marked |= e.getAsJsonObject().get("ScheduleId").getAsInt() == 53 && e.getAsJsonObject().get("StudentId").getAsInt() == 31;
        }
        assertTrue(marked);
    }

    @Test
    public void anEndedTestsDetailOpensForItsTeacher() throws Exception {
        session("UserTypeId", 3);
        session("UserId", "2");
        // The grammar quiz ended yesterday; its schedule is still active.
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(yesterday.getTime());
        JsonObject quiz = schedule(server.data(), "Grammar quiz");
        quiz.addProperty("DateFrom", day + " 11:00:00");
        quiz.addProperty("DateTill", day + " 11:40:00");
        OnlineScheduleActivity activity = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        // Opening the date filter commits a DialogFragment; idling the main looper lets that
        // commit run so the fragment can be found by the tag "date_dialog".
        activity.findViewById(R.id.mTxtDate).performClick();
        shadowMainLooper().idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Calls the listener directly instead of tapping the picker, passing Calendar's zero-based
        // MONTH as is.
        picker.getOnDateSetListener().onDateSet(picker, yesterday.get(java.util.Calendar.YEAR),
                yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DAY_OF_MONTH));

        // Exactly one row is expected for yesterday, the quiz moved into the 11:00–11:40 window.
        RecyclerView list = rows(activity.findViewById(R.id.mRecyclerView), 1);
        assertEquals("Grammar quiz", text(list.getChildAt(0), R.id.txt_title));
        list.getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        // The intent started by the row is fed straight into a new ViewTestActivity, so that
        // screen gets the extras the row put on it.
        ViewTestActivity test = Robolectric.buildActivity(ViewTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView sittings = rows(test.findViewById(R.id.recyclerPreviousWork), 2);
        sittings.getChildAt(0).findViewById(R.id.txtDetail).performClick();
        // The expected link is the server base URL plus OnlineTest/Start, test id 52, then the
        // school code "MGS" and token "token-1" set in login.
        assertEquals(server.baseUrl() + "OnlineTest/Start/52/MGS/token-1", shadowOf(test).getNextStartedActivity().getDataString());
    }

    /**
     * Clicks a date field, accepts the date dialog found by the tag "Datepickerdialog", then looks
     * for an added TimePickerDialog (no tag is used for it) and accepts that too. Both dialogs
     * keep their initial values. If no time picker is added after the date OK, time stays null and
     * the click below throws.
     */
    static void pick(AddOnlineScheduleActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowMainLooper().idle();
        DatePickerDialog date = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowMainLooper().idle();
        TimePickerDialog time = null;
        // If more than one TimePickerDialog is added, the last one in the fragment list is the one
        // accepted.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimePickerDialog && f.isAdded()) {
                time = (TimePickerDialog) f;
            }
        }
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void aTeacherSchedulesAnOnlineClassForHerSubject() throws Exception {
        session("UserTypeId", 3);
        session("UserId", "1");
        // Ids go in as the strings "3" and "5"; the stored schedule is expected to hold them as
        // the ints 3 and 5.
        Intent fromSubjects = new Intent(context, AddOnlineScheduleActivity.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5");
        AddOnlineScheduleActivity activity = Robolectric.buildActivity(AddOnlineScheduleActivity.class, fromSubjects).setup().get();

        ((TextView) activity.findViewById(R.id.edtTitle)).setText("Decimals live class");
        ((TextView) activity.findViewById(R.id.edtLink)).setText("https://meet.example.org/decimals");
        // Each pick accepts today's date, so DateFrom and DateTill both begin with today.
        pick(activity, R.id.txtDateFrom);
        pick(activity, R.id.txtDateTill);
        activity.findViewById(R.id.btnSave).performClick();

        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Online Schedule Added successfully.", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // This is null if the save never reached the server, and the next line would then throw
        // rather than fail an assertion.
        JsonObject stored = schedule(server.data(), "Decimals live class");
        assertEquals(5, stored.get("ClassId").getAsInt());
        assertEquals(3, stored.get("SubId").getAsInt());
        // Both pickers open on today and now.
        assertTrue(stored.get("DateFrom").getAsString().startsWith(today));
        assertTrue(stored.get("DateTill").getAsString().startsWith(today));
    }

    @Test
    public void aScheduleWithoutTitleIsNotSaved() {
        session("UserTypeId", 3);
        AddOnlineScheduleActivity activity = Robolectric.buildActivity(AddOnlineScheduleActivity.class,
                new Intent(context, AddOnlineScheduleActivity.class).putExtra("meltarex.intent.extra.SUBID", "3").putExtra("meltarex.intent.extra.CLASS_ID", "5")).setup().get();
        // The count before saving lets the last assertion show that no entry was added.
        int before = server.data().getAsJsonArray("OnlineSchedules").size();

        activity.findViewById(R.id.btnSave).performClick();
        // Only the main looper is idled, with no waitFor, so the title message is expected before
        // any network round trip.
        shadowMainLooper().idle();

        assertEquals("Please enter title", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(before, server.data().getAsJsonArray("OnlineSchedules").size());
    }
}
