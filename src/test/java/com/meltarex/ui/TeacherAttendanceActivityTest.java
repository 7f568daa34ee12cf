/*
 * Robolectric tests of today's staff attendance, opened as the admin with no extras. start waits
 * until all five seeded teachers are laid out as rows. The row and text helpers then read views by
 * child index. Marking in, out, absent, leave and photo actions are driven through the row views.
 * marked looks up what the server stored for a teacher today, to confirm each action reached it.
 * One test replaces the teacher list route to show that a teacher with a substitution cannot be
 * marked absent. The last test covers the offline toast.
 */
package com.meltarex.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's staff attendance, opened as the dashboards' "Teacher Attendance" tile opens it: no extras. */
public class TeacherAttendanceActivityTest extends ServerTest {

    /**
     * Today's date in MM/dd/yyyy with an English locale is computed once per test instance. It
     * must match the server's Date field and the leave dates seeded below.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());

    /**
     * An admin session; SchoolId "7" is expected to appear later in the photo URL
     * Pics/7/vikram.jpg.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
        session("SchoolId", "7");
    }

    /**
     * Every test that calls start depends on the default server data listing exactly five
     * teachers.
     */
    private TeacherAttendanceActivity start() throws Exception {
        TeacherAttendanceActivity activity = Robolectric.buildActivity(TeacherAttendanceActivity.class,
                new Intent(context, TeacherAttendanceActivity.class)).setup().get();
        waitFor(() -> rows(activity).getChildCount() == 5);
        return activity;
    }

    private static RecyclerView rows(TeacherAttendanceActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The height of 5000 is enough for all five rows to be laid out at once, so child index
        // equals adapter position here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View row(TeacherAttendanceActivity activity, int position, int id) {
        return rows(activity).getChildAt(position).findViewById(id);
    }

    private static String text(TeacherAttendanceActivity activity, int position, int id) {
        return ((TextView) row(activity, position, id)).getText().toString();
    }

    /** What the server stored for the teacher today. */
    private JsonObject marked(int teacherId) {
        for (JsonElement e : server.data().getAsJsonArray("StaffAttendance")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("TeacherId").getAsInt() == teacherId && row.get("Date").getAsString().equals(today)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void listsTheStaffUnmarked() throws Exception {
        TeacherAttendanceActivity activity = start();
        assertEquals("Anita Rao", text(activity, 0, R.id.txt_teacher_name));
        assertEquals("anita.rao@school.example", text(activity, 0, R.id.txt_teacher_email));
        assertEquals("9800000001", text(activity, 0, R.id.txt_teacher_phone));
        // The second teacher is expected to have no email, so the email line is hidden rather than
        // left blank.
        assertEquals(View.GONE, row(activity, 1, R.id.txt_teacher_email).getVisibility());
        assertFalse(((SwitchCompat) row(activity, 0, R.id.switch_compat_in)).isChecked());
        assertEquals(View.GONE, row(activity, 0, R.id.txtViewLeave).getVisibility());
    }

    @Test
    public void theInSwitchMarksTheTimeNow() throws Exception {
        TeacherAttendanceActivity activity = start();
        // The in switch records the current time rather than opening a picker.
        row(activity, 0, R.id.switch_compat_in).performClick();
        // The toast and the in-time text both update after the server answers, so the test waits
        // for both.
        waitFor(() -> "Attendance marked for Anita Rao.".equals(ShadowToast.getTextOfLatestToast())
                && !text(activity, 0, R.id.txtInTime).isEmpty());
        // The server is expected to keep InDateTime starting with today in MMM dd yyyy form, a
        // different format from the Date field.
        assertTrue(marked(1).get("InDateTime").getAsString().startsWith(
                new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date())));
        assertTrue(((SwitchCompat) row(activity, 0, R.id.switch_compat_in)).isChecked());
        // Once a teacher is marked in, the late-coming box becomes visible.
        assertEquals(View.VISIBLE, row(activity, 0, R.id.chkLateComing).getVisibility());
    }

    @Test
    public void aTapOnTheOutLinePicksTheTime() throws Exception {
        TeacherAttendanceActivity activity = start();
        // Tapping the out line opens a TimePickerDialog, and the test sets it to 15:05.
        row(activity, 1, R.id.layoutOut).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(15, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 15:05 is shown as "03:05 PM" in 12-hour form with a leading zero. The server gets "
        // 3:05PM", with no leading zero and no space before PM.
        waitFor(() -> "03:05 PM".equals(text(activity, 1, R.id.txtOutTime)));
        assertTrue(marked(2).get("OutDateTime").getAsString().endsWith(" 3:05PM"));
    }

    @Test
    public void theAbsentBoxMarksTheTeacherAbsent() throws Exception {
        TeacherAttendanceActivity activity = start();
        // Row 2 is Meera Iyer, teacher id 3.
        row(activity, 2, R.id.chkAbsent).performClick();
        waitFor(() -> "Attendance marked for Meera Iyer.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(marked(3).get("IsAbsent").getAsBoolean());
        // The box's checked state is waited for, not asserted at once, since the row may be bound
        // again after the answer.
        waitFor(() -> ((CheckBox) row(activity, 2, R.id.chkAbsent)).isChecked());
    }

    @Test
    public void aTeacherWithASubstitutionCannotBeMarkedAbsent() throws Exception {
        // The teacher list is replaced with one teacher flagged SubstitutionAdded. The JSON uses
        // unquoted keys and single quotes, which Gson's JsonParser.parseString accepts because it
        // parses leniently.
        server.route("GetTeachersForAttendanceV2", request -> {
            JsonObject answer = stubs.SchoolServer.status("Success", "");
            answer.add("Teachers", JsonParser.parseString("[{TeacherId:1,Name:'Anita Rao',ContactNo:'9800000001',"
                    + "InDateTime:'',OutDateTime:'',LeaveApplyTeacherId:-1,LeaveType:'',SubstitutionAdded:true}]"));
            return answer;
        });
        TeacherAttendanceActivity activity = Robolectric.buildActivity(TeacherAttendanceActivity.class,
                new Intent(context, TeacherAttendanceActivity.class)).setup().get();
        waitFor(() -> rows(activity).getChildCount() == 1);

        // After the tap, waitForAnswers lets any server call finish. The box must then be
        // unchecked and no attendance stored for teacher 1.
        ScreenText.tap(rows(activity), row(activity, 0, R.id.chkAbsent));
        waitForAnswers();
        assertFalse(((CheckBox) row(activity, 0, R.id.chkAbsent)).isChecked());
        assertNull(marked(1));
    }

    @Test
    public void theLeaveIconShowsTheLeaveAppliedFor() throws Exception {
        // A leave for teacher 2 covering only today is added to StaffLeaves before the screen
        // loads, so it shows on row 1.
        JsonObject leave = new JsonObject();
        leave.addProperty("LeaveApplyTeacherId", 9);
        leave.addProperty("TeacherId", 2);
        leave.addProperty("LeaveType", "Sick leave");
        leave.addProperty("FromDate", today);
        leave.addProperty("ToDate", today);
        leave.addProperty("Reason", "Fever");
        server.data().getAsJsonArray("StaffLeaves").add(leave);
        TeacherAttendanceActivity activity = start();
        assertTrue(((CheckBox) row(activity, 1, R.id.chkLeaveApplied)).isChecked());
        // The label is trimmed before comparing, since only its words are checked.
        assertEquals("Leave Type: Sick leave", text(activity, 1, R.id.txtLeaveType).trim());

        row(activity, 1, R.id.txtViewLeave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog message lists type, from, to and reason on separate lines, with both dates in
        // the same MM/dd/yyyy form as today.
        assertEquals("Leave type: Sick leave\nFrom: " + today + "\nTo: " + today + "\nReason: Fever", message);
    }

    @Test
    public void thePhotoOpensFullScreen() throws Exception {
        TeacherAttendanceActivity activity = start();
        // The photo tap is expected to start ImageSlideActivtiy with a one-item image list. Its
        // single URL is the server base, Pics, school id 7 and the file name.
        row(activity, 1, R.id.imgTeacher).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertNotNull(slide);
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        assertEquals(Collections.singletonList(server.baseUrl() + "Pics/7/vikram.jpg"),
                slide.getStringArrayListExtra("meltarex.intent.extra.IMAGES"));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Only setup is run; the no-network toast is expected by its end, with no rows awaited.
        Robolectric.buildActivity(TeacherAttendanceActivity.class, new Intent(context, TeacherAttendanceActivity.class)).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
