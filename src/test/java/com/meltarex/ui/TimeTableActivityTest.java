/*
 * Tests TimeTableActivity for a logged-in teacher (user type 3, teacher id 1). openOn builds the
 * screen, waits for the period adapter, opens the date picker and calls its date-set listener
 * directly, and keeps the controller in screen so a test can recreate the activity. Tests read the
 * class list for the chosen day and follow each row's controls: the menu dialog to homework, the
 * attendance button, and the dot popup to test performance, checking the extras of each started
 * intent. Others check that an open menu dialog does not survive recreation, that homework saved
 * from a period stores that period's ids, and that a date outside the session is refused.
 */
package com.meltarex.ui;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.TeacherTimetableDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A teacher's timetable, opened from the teacher dashboard's "Timetable" with no extras. */
public class TimeTableActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Teacher session values, set before openOn builds the activity.
        session("UserTypeId", 3);
        session("UserId", "11");
        session("TeacherId", "1");
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /** The screen that openOn opened last. */
    private ActivityController<TimeTableActivity> screen;

    /** Opens the screen, waits for the teacher's periods, then picks the date in the date picker. */
    private TimeTableActivity openOn(int year, int month, int day) throws Exception {
        // An explicit intent with no extras, as the dashboard opens the screen.
        screen = Robolectric.buildActivity(TimeTableActivity.class, new Intent(context, TimeTableActivity.class)).setup();
        TimeTableActivity activity = screen.get();
        // An adapter on recyclerTime is the sign that the teacher's periods have loaded; the date
        // is picked only after that.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerTime)).getAdapter() != null);
        activity.findViewById(R.id.date).performClick();
        shadowMainLooper().idle();
        // The picker is a fragment tagged date_dialog and exists only after the click and the
        // looper idle.
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // The month is zero-based as in Calendar, so (2026, 2, 4) is 4 March 2026, shown as "Mar
        // 04, 2026".
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
        return activity;
    }

    private static RecyclerView list(TimeTableActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerClasses);
        // Laid out by hand so the RecyclerView attaches its rows and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the item of that title in the dot menu that opened last. */
    static void pickInMenu(String title) {
        shadowMainLooper().idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is either the ListView itself or a group whose first child is the
        // ListView.
        ListView menu = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The loop does not stop at a match, so every item with this title is clicked.
            if (title.equals(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString())) {
                menu.performItemClick(null, i, 0);
            }
        }
    }

    @Test
    public void aPickedDayListsThatWeekdaysPeriods() throws Exception {
        // 4 March 2026 is a Wednesday, so the list holds that weekday's periods.
        TimeTableActivity activity = openOn(2026, 2, 4);

        assertEquals("Mar 04, 2026", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Looks up the row bound to adapter position 0, not the first child in view order.
        View first = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Subject: Maths", text(first, R.id.txt_subject));
        // The class line adds "(CL. Incharge)" for this period's class, 5-A.
        assertEquals("Class: 5-A(CL. Incharge)", text(first, R.id.txt_class_name));
        assertEquals("Subject: Science", text(list(activity).findViewHolderForAdapterPosition(1).itemView, R.id.txt_subject));
    }

    @Test
    public void aPeriodsMenuOpensItsClassHomework() throws Exception {
        TimeTableActivity activity = openOn(2026, 2, 4);
        // Position 1 is the Science period.
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_menu).performClick();
        shadowMainLooper().idle();
        // The dialog is found among the fragment manager's fragments by its type, since the test
        // does not know its tag.
        TeacherTimetableDialog dialog = (TeacherTimetableDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeacherTimetableDialog).findFirst().get();
        dialog.getView().findViewById(R.id.txt_homework).performClick();

        // The intent is read from the application's shadow, which records this start.
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), next.getComponent().getClassName());
        // The Science period carries teacher-class id 54, class id 6 and subject id 5 as int
        // extras.
        assertEquals(54, next.getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals(6, next.getIntExtra("meltarex.intent.extra.CLASS_ID", 0));
        assertEquals(5, next.getIntExtra("meltarex.intent.extra.SUBID", 0));
    }

    @Test
    public void aPeriodsMenuOpenAtARotationCloses() throws Exception {
        TimeTableActivity activity = openOn(2026, 2, 4);
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_menu).performClick();
        shadowMainLooper().idle();

        // recreate rebuilds the activity as a configuration change does; the new instance's
        // fragment manager must not hold the dialog.
        screen.recreate();
        // Lets pending answers reach the new instance before the check.
        waitForAnswers();
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TeacherTimetableDialog));
    }

    @Test
    public void homeworkSetFromTheMathsPeriodIsSavedAsMaths() throws Exception {
        // School code set only for this test, before the homework screen is built.
        session("SchoolCode", "MGS");
        TimeTableActivity activity = openOn(2026, 2, 4);
        View maths = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Subject: Maths", text(maths, R.id.txt_subject));
        maths.findViewById(R.id.img_menu).performClick();
        shadowMainLooper().idle();
        TeacherTimetableDialog dialog = (TeacherTimetableDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeacherTimetableDialog).findFirst().get();
        dialog.getView().findViewById(R.id.txt_homework).performClick();
        // The homework screen is built from the intent the dialog started, so it gets the Maths
        // period's extras.
        HomeworkTabActivity homework = Robolectric.buildActivity(HomeworkTabActivity.class,
                shadowOf((Application) context).getNextStartedActivity()).setup().get();
        ((EditText) homework.findViewById(R.id.edtTitle)).setText("Fractions: exercise 2");
        ((RichEditor) homework.findViewById(R.id.editor)).setHtml("Do exercise 2.");
        homework.findViewById(R.id.btnSave).performClick();

        // waitFor keeps re-reading this same array's last entry until the saved title appears
        // there.
        JsonArray works = server.data().getAsJsonArray("Works");
        waitFor(() -> works.get(works.size() - 1).getAsJsonObject().get("Title").getAsString().equals("Fractions: exercise 2"));
        JsonObject work = works.get(works.size() - 1).getAsJsonObject();
        // Maths stores teacher-class id 51 and subject id 3, different from Science's 54 and 5, so
        // the assertion tells the two periods apart.
        assertEquals(51, work.get("TeacherClassId").getAsInt());
        assertEquals(3, work.get("SubjectId").getAsInt());
    }

    @Test
    public void aDateOutsideTheSessionIsRefused() throws Exception {
        // Setting the session to 2024-25 puts March 2026 outside it.
        schoolInfo("Session", "2024-25");
        TimeTableActivity activity = openOn(2026, 2, 4);

        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        // The date text does not change to the refused day.
        assertNotEquals("Mar 04, 2026", ((TextView) activity.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void aPeriodsAttendanceButtonOpensItsClassAttendance() throws Exception {
        TimeTableActivity activity = openOn(2026, 2, 4);
        // The attendance button starts AttendanceActivity directly, with no dialog.
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_attendance).performClick();

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(54, next.getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals(6, next.getIntExtra("meltarex.intent.extra.CLASS_ID", 0));
        // Here the subject id is a string extra, while the homework intent carries it as an int.
        assertEquals("5", next.getStringExtra("meltarex.intent.extra.SUBID"));
    }

    @Test
    public void aPeriodsDotMenuOpensItsClassTestPerformance() throws Exception {
        TimeTableActivity activity = openOn(2026, 2, 4);
        // Row 0 is Maths; its dot opens the popup that pickInMenu reads.
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_dot).performClick();
        pickInMenu("Test");

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(PerformanceTabActivity.class.getName(), next.getComponent().getClassName());
        // Class and subject ids are string extras here: class 5, subject 3.
        assertEquals("5", next.getStringExtra("meltarex.intent.extra.CLASS_ID"));
        assertEquals("3", next.getStringExtra("meltarex.intent.extra.SUBID"));
    }
}
