/*
 * Exercises WorkSeenActivity in two modes. Started for a work, it fills three LinearLayouts with
 * who submitted, who saw and who did not see. Started for an online schedule with a TYPE, it lists
 * attendees in the seen group and non-attendees, each with a Present switch, in the not-seen
 * group. The tests read rows straight from those layouts and follow the image buttons to the
 * activities they start. They also drive the confirmation behind the switch, checking the server's
 * ScheduleAttendance rows through attendances().
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WorkSeenActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Runs before each test, so every test starts with this session.
        session("UserTypeId", 3);
        session("DbCon", "school1");
    }

    /** As the work's detail screen starts it from its menu. */
    private WorkSeenActivity startForWork(int workId) {
        return Robolectric.buildActivity(WorkSeenActivity.class, new Intent(context, WorkSeenActivity.class)
                .putExtra("meltarex.intent.extra.ID", workId)
                .putExtra("meltarex.intent.extra.CALL_FROM", "Work")).setup().get();
    }

    /** As the online schedule list starts it from a schedule's eye icon. */
    private WorkSeenActivity startForSchedule(int scheduleId, int type) {
        return Robolectric.buildActivity(WorkSeenActivity.class, new Intent(context, WorkSeenActivity.class)
                .putExtra("meltarex.intent.extra.ID", scheduleId)
                .putExtra("meltarex.intent.extra.TYPE", type)
                .putExtra("meltarex.intent.extra.CALL_FROM", "OnlineSchedule")).setup().get();
    }

    private static LinearLayout group(WorkSeenActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts rows for exactly this schedule and student, so a mark posted twice would show as 2
     * instead of 1.
     */
    private int attendances(int scheduleId, int studentId) {
        int n = 0;
        for (JsonElement e : server.data().getAsJsonArray("ScheduleAttendance")) {
            JsonObject a = e.getAsJsonObject();
            n += a.get("ScheduleId").getAsInt() == scheduleId && a.get("StudentId").getAsInt() == studentId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aWorkListsWhoSubmittedSawAndDidNotSee() throws Exception {
        WorkSeenActivity activity = startForWork(21);
        // Waits on the not-seen group, then reads the submitted and seen groups without further
        // waiting.
        waitFor(() -> group(activity, R.id.layoutNotSeen).getChildCount() == 7);
        assertEquals("Work Seen Detail", activity.getSupportActionBar().getTitle());
        View submitted = group(activity, R.id.layoutWorkSubmittedBy).getChildAt(0);
        assertEquals("Riya Sen", text(submitted, R.id.txtName));
        // A submitted row shows both when the work was submitted and when it was seen.
        assertEquals("Submitted on : Mar 05 2024 8:30PM", text(submitted, R.id.txtSubmittedOn));
        assertEquals("Seen at : Mar 04 2024 9:15AM", text(submitted, R.id.txtSeenAt));
        View seen = group(activity, R.id.layoutSeenBy).getChildAt(0);
        assertEquals("Kabir Das", text(seen, R.id.txtName));
        assertEquals("Seen at : Mar 04 2024 10:05AM", text(seen, R.id.txtSeenAt));
        assertEquals("Asha Menon", text(group(activity, R.id.layoutNotSeen).getChildAt(0), R.id.txtName));
    }

    @Test
    public void aSubmittedRowOpensTheSubmission() throws Exception {
        WorkSeenActivity activity = startForWork(21);
        waitFor(() -> group(activity, R.id.layoutWorkSubmittedBy).getChildCount() == 1);
        group(activity, R.id.layoutWorkSubmittedBy).getChildAt(0).findViewById(R.id.imgHomework).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Riya Sen's submission is opened for a result with request code 101, WORK_ID 21,
        // STUDENT_ID 31 and her name.
        assertEquals(101, started.requestCode);
        assertEquals(SubmitHomeworkActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(21, started.intent.getIntExtra("meltarex.intent.extra.WORK_ID", -1));
        assertEquals(31, started.intent.getIntExtra("meltarex.intent.extra.STUDENT_ID", -1));
        assertEquals("Riya Sen", started.intent.getStringExtra("meltarex.intent.extra.name"));
    }

    @Test
    public void anOnlineTestsAttendeeOpensTheirAnswers() throws Exception {
        WorkSeenActivity activity = startForSchedule(42, 2);
        waitFor(() -> group(activity, R.id.layoutSeenBy).getChildCount() == 1);
        assertEquals("Attendees List", activity.getSupportActionBar().getTitle());
        // Schedule 42 of type 2 has one attendee and eight non-attendees.
        assertEquals(8, group(activity, R.id.layoutNotSeen).getChildCount());
        View attendee = group(activity, R.id.layoutSeenBy).getChildAt(0);
        // In this mode the attendance time follows the name in parentheses.
        assertEquals("Kabir Das(Mar 07 2024 11:05AM)", text(attendee, R.id.txtName));
        attendee.findViewById(R.id.imgHomework).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleAttendedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("meltarex.intent.extra.ID", -1));
        // Kabir Das is student 103, the id the attendance checks below count.
        assertEquals(103, started.getIntExtra("meltarex.intent.extra.STUDENT_ID", -1));
    }

    @Test
    public void aTeacherMarksANonAttendeePresent() throws Exception {
        WorkSeenActivity activity = startForSchedule(41, 1);
        waitFor(() -> group(activity, R.id.layoutNotSeen).getChildCount() == 8);
        View kabir = group(activity, R.id.layoutNotSeen).getChildAt(1);
        assertEquals("Kabir Das", text(kabir, R.id.txtName));
        // Clicking the switch only asks for confirmation; nothing is sent yet.
        kabir.findViewById(R.id.switchPresent).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to mark this student present?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming moves Kabir across: the seen group reaches 2, not-seen drops from 8 to 7, and
        // exactly one attendance row exists for schedule 41 and student 103.
        waitFor(() -> group(activity, R.id.layoutSeenBy).getChildCount() == 2);
        assertEquals(7, group(activity, R.id.layoutNotSeen).getChildCount());
        assertEquals(1, attendances(41, 103));
    }

    @Test
    public void sayingNoTurnsTheSwitchBackOff() throws Exception {
        WorkSeenActivity activity = startForSchedule(41, 1);
        waitFor(() -> group(activity, R.id.layoutNotSeen).getChildCount() == 8);
        SwitchCompat present = group(activity, R.id.layoutNotSeen).getChildAt(1).findViewById(R.id.switchPresent);
        present.performClick();

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal and the switch reset run before the checks.
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(present.isChecked());
        assertEquals(0, attendances(41, 103));
    }

    @Test
    public void aTeacherMarksANonAttendeeOfAnOnlineTestPresent() throws Exception {
        WorkSeenActivity activity = startForSchedule(42, 2);
        waitFor(() -> group(activity, R.id.layoutSeenBy).getChildCount() == 1);
        // The first non-attendee of schedule 42 goes through the same confirmation as on schedule
        // 41.
        group(activity, R.id.layoutNotSeen).getChildAt(0).findViewById(R.id.switchPresent).performClick();

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> group(activity, R.id.layoutSeenBy).getChildCount() == 2);
        assertEquals(7, group(activity, R.id.layoutNotSeen).getChildCount());
    }

    @Test
    public void backOnTheQuestionTurnsTheSwitchBackOff() throws Exception {
        WorkSeenActivity activity = startForSchedule(41, 1);
        waitFor(() -> group(activity, R.id.layoutNotSeen).getChildCount() == 8);
        SwitchCompat present = group(activity, R.id.layoutNotSeen).getChildAt(1).findViewById(R.id.switchPresent);
        present.performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Backing out of the dialog counts as declining: it closes, the switch is unchecked and no
        // attendance is posted.
        dialog.onBackPressed();
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(dialog.isShowing());
        assertFalse(present.isChecked());
        assertEquals(0, attendances(41, 103));
    }

    @Test
    public void withoutANetworkItSaysSo() {
        // With no active network the activity only shows the toast, and the seen group stays
        // empty.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WorkSeenActivity activity = startForWork(21);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, group(activity, R.id.layoutSeenBy).getChildCount());
    }
}
