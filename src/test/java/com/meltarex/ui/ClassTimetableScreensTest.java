/*
 * Drives the class-related screens end to end under Robolectric against the test server's data:
 * the class list, a class's weekly timetable, the student list behind a class report, and the
 * period dialog and menu. Each test builds an activity from an Intent carrying the extras its
 * caller would send, waits until the expected text shows, and clicks through a row. It then checks
 * the Intent of the next activity or the server's stored data. The static row() helper finds a
 * RecyclerView child by its visible text, and logIn() gives every test an admin session that a
 * test may override before building its screen.
 */
package com.meltarex.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.Fragment.StudentListFragment;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.ClassTimetableDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The class list, a class's timetable (own screen and the parent's) and a class's student list. */
public class ClassTimetableScreensTest extends ServerTest {

    /**
     * Runs before each test, so a test that calls session again afterwards, such as the parent one
     * with UserTypeId 2, replaces these values before its screen is built.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
        session("TeacherId", "1");
    }

    /**
     * Returns the first attached child whose combined text contains the given text, or null when
     * none does; callers click the result directly, so a missing row fails the test with a
     * NullPointerException. Only views the RecyclerView has currently laid out are searched, not
     * every adapter item.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A fresh builder per child, so text from one row never carries into the next row's
            // match.
            StringBuilder all = new StringBuilder();
            View child = list.getChildAt(i);
            // A row may itself be a TextView or may hold a title or day TextView inside it; all
            // three sources are appended so one search serves both the class grid and the week
            // strip.
            if (child instanceof TextView) {
                all.append(((TextView) child).getText());
            }
            if (child.findViewById(R.id.txt_titile) != null) {
                all.append(((TextView) child.findViewById(R.id.txt_titile)).getText());
            }
            if (child.findViewById(R.id.txtDay) != null) {
                all.append(((TextView) child.findViewById(R.id.txtDay)).getText());
            }
            // This is a substring match, so searching "5-A" would also accept a row reading
            // "15-A", and the first matching child wins.
            if (all.toString().contains(text)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theAdminPicksAClassAndOpensItsTimetable() throws Exception {
        // The "Classes" value of extra_activity_from selects the path where a class click opens
        // its timetable; "teacherDiary" in the next test leads to the diary instead.
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class,
                new Intent(context, ClassListActivity.class).putExtra("extra_activity_from", "Classes")).setup().get();
        waitFor(() -> ScreenText.of(classes).contains("6-B"));
        RecyclerView grid = classes.findViewById(R.id.recyclerPreviousWork);
        row(grid, "5-A").performClick();
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals(AllTeacherTimeTableActivity.class.getName(), next.getComponent().getClassName());
        // The class id travels as an int extra; 0 is the default returned when the extra is
        // absent, so a missing id fails here.
        assertEquals(5, next.getIntExtra("meltarex.intent.extra.CLASS_ID", 0));

        // The timetable is built from the exact Intent the class list started, so it sees the same
        // extras a real launch would.
        AllTeacherTimeTableActivity timetable = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, next).setup().get();
        assertEquals("5-A", timetable.getSupportActionBar().getTitle().toString());
        RecyclerView week = timetable.findViewById(R.id.recyclerTime);
        // Seven items, one per day, must be bound before a day can be clicked.
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        // The returned text is discarded; the call is made before row() reads the week's children.
        ScreenText.of(timetable);
        row(week, "Mon").performClick();
        waitFor(() -> ScreenText.of(timetable).contains("Faculty: Vikram Shah"));
        String shown = ScreenText.of(timetable);
        // Science must come before Maths for Monday; the shown text is the assertion message, so a
        // failure prints the whole screen.
        assertTrue(shown, shown.indexOf("Science") < shown.indexOf("Maths"));
        // The class incharge's period carries the "(CL. Incharge)" suffix after the name.
        assertTrue(shown, shown.contains("Faculty: Anita Rao(CL. Incharge)"));
    }

    @Test
    public void aTeachersPlannerClassesComeFromTheirTimetable() throws Exception {
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class,
                new Intent(context, ClassListActivity.class).putExtra("extra_activity_from", "teacherDiary")).setup().get();
        // Both sections from the teacher's timetable must be listed, while 3-B must not.
        waitFor(() -> ScreenText.of(classes).contains("5-A") && ScreenText.of(classes).contains("6-B"));
        assertFalse(ScreenText.of(classes).contains("3-B"));
        row(classes.findViewById(R.id.recyclerPreviousWork), "5-A").performClick();
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), next.getComponent().getClassName());
        // 51 is a teacher-class id, distinct from the class id 5 the admin path passes.
        assertEquals(51, next.getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0));
    }

    @Test
    public void aParentSeesTheChildsTimetable() throws Exception {
        // Switches the session to a parent with child 31 before the screen is built.
        session("UserTypeId", 2);
        session("StudentId", "31");
        // The parent path hosts the timetable as a fragment inside FragmentHolderActivity, chosen
        // by the frag_tag extra; the class id goes as the String "5" here rather than an int.
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(context, FragmentHolderActivity.class)
                        .putExtra("meltarex.intent.extra.frag_tag", AllTeacherTimeTableFragment.fragmentTag)
                        .putExtra("meltarex.intent.extra.CLASS_ID", "5")).setup().get();
        RecyclerView week = host.findViewById(R.id.recyclerTime);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        ScreenText.of(host);
        row(week, "Tue").performClick();
        waitFor(() -> ScreenText.of(host).contains("Faculty: Anita Rao"));
        // Tuesday is expected to show Anita Rao's period but no Science period.
        assertFalse(ScreenText.of(host).contains("Science"));
    }

    @Test
    public void theClassReportListsTheStudentsAndOpensOnesReport() throws Exception {
        // Adds one assignment in class 5 to the server's Works so it shows up in the report's
        // assignment total.
        JsonObject assignment = new JsonObject();
        assignment.addProperty("WorkId", 22);
        assignment.addProperty("ClassId", 5);
        assignment.addProperty("WorkType", "Assignment");
        server.data().getAsJsonArray("Works").add(assignment);
        // A deleted homework counts nowhere.
        JsonObject deleted = new JsonObject();
        deleted.addProperty("WorkId", 23);
        deleted.addProperty("ClassId", 5);
        deleted.addProperty("IsDeleted", true);
        // With this deleted work 23 left out and work 22 added above, the report below expects
        // "Assignment Submitted = 0/1".
        server.data().getAsJsonArray("Works").add(deleted);
        // As the timetable's class dialog ("Report") opens it.
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(context, FragmentHolderActivity.class)
                        .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                        .putExtra("meltarex.intent.extra.frag_tag", StudentListFragment.TAG)
                        .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                        .putExtra("meltarex.intent.extra.SUBID", 3)
                        .putExtra("meltarex.intent.extra.CALL_FROM", "Report")).setup().get();
        waitFor(() -> ScreenText.of(host).contains("Tara Bose"));
        RecyclerView students = host.findViewById(R.id.recyclerPreviousWork);
        // The third attached row is clicked, so reaching Riya Sen's report depends on the order in
        // which the server returns the students.
        students.getChildAt(2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentAcademicReportActivity.class.getName(), next.getComponent().getClassName());
        StudentAcademicReportActivity report = Robolectric.buildActivity(StudentAcademicReportActivity.class, next).setup().get();
        // Both counters and their newlines must match exactly for the wait to end.
        waitFor(() -> ScreenText.of(report).contains("Homework Submitted = 1/1\nAssignment Submitted = 0/1\n"));
        assertTrue(ScreenText.of(report).contains("Riya Sen"));
        assertFalse(ScreenText.of(report).contains("Kabir Das"));
    }

    @Test
    public void theAdminOpensAPeriodsDiaryFromItsDotMenu() throws Exception {
        // Built directly with class id 5, the same int extra the class list sends.
        AllTeacherTimeTableActivity timetable = Robolectric.buildActivity(AllTeacherTimeTableActivity.class,
                new Intent(context, AllTeacherTimeTableActivity.class).putExtra("meltarex.intent.extra.CLASS_ID", 5)).setup().get();
        RecyclerView week = timetable.findViewById(R.id.recyclerTime);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        ScreenText.of(timetable);
        row(week, "Tue").performClick();
        waitFor(() -> ScreenText.of(timetable).contains("Faculty: Anita Rao"));
        // Opens the three-dot menu in the Maths period's row, then picks its Diary entry through a
        // helper shared with TimeTableActivityTest.
        ScreenText.inRowOf(timetable, "Maths", R.id.btn_dot).performClick();
        TimeTableActivityTest.pickInMenu("Diary");

        Intent next = shadowOf(timetable).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(51, next.getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 0));
        // The subject goes as the int 3 in the SUBJECT extra, alongside teacher-class id 51.
        assertEquals(3, next.getIntExtra("meltarex.intent.extra.SUBJECT", 0));
    }

    @Test
    public void leavingBeforeAnEmptyClassListArrivesIsHarmless() throws Exception {
        // Class 9 has no pupils; the server answers once the list is left.
        synchronized (server.data()) {
            // Building, pausing, stopping and destroying the class 9 list all happen while this
            // thread holds the monitor of server.data().
            ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                    new Intent(context, FragmentHolderActivity.class)
                            .putExtra("meltarex.intent.extra.frag_tag", StudentListFragment.TAG)
                            .putExtra("meltarex.intent.extra.CLASS_ID", 9)
                            .putExtra("meltarex.intent.extra.CALL_FROM", "Report")).setup();
            controller.pause().stop().destroy();
        }
        // There is no assertion: the test passes if delivering the late, empty answer to the
        // destroyed screen throws nothing.
        waitForAnswers();
    }

    @Test
    public void aPeriodsClassDialogOpenAtARotationCloses() throws Exception {
        ActivityController<AllTeacherTimeTableActivity> screen = Robolectric.buildActivity(AllTeacherTimeTableActivity.class,
                new Intent(context, AllTeacherTimeTableActivity.class).putExtra("meltarex.intent.extra.CLASS_ID", 5)).setup();
        RecyclerView week = screen.get().findViewById(R.id.recyclerTime);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7);
        row(week, "Tue").performClick();
        waitFor(() -> ScreenText.of(screen.get()).contains("Faculty: Anita Rao"));
        // Tapping the Maths period's category icon is expected to open the ClassTimetableDialog.
        ScreenText.inRowOf(screen.get(), "Maths", R.id.img_category).performClick();
        // Runs pending main-thread tasks so the dialog is actually shown before the rotation.
        shadowMainLooper().idle();

        // recreate() destroys and rebuilds the activity as a configuration change does, carrying
        // its saved state.
        screen.recreate();
        waitForAnswers();
        // No ClassTimetableDialog may come back in the recreated activity's fragment manager.
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ClassTimetableDialog));
    }

    @Test
    public void aStudentsRowCallsTheStudentAndOpensTheParentsNotices() throws Exception {
        // Grants CALL_PHONE first, since the phone icon is expected to start a direct ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(context, FragmentHolderActivity.class)
                        .putExtra("meltarex.intent.extra.frag_tag", StudentListFragment.TAG)
                        .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                        .putExtra("meltarex.intent.extra.CALL_FROM", "Report")).setup().get();
        waitFor(() -> ScreenText.of(host).contains("Riya Sen"));
        ScreenText.inRowOf(host, "Riya Sen", R.id.imgPhone).performClick();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Riya Sen's number is sent as a tel: URI.
        assertEquals("tel:9822200031", call.getDataString());

        ScreenText.inRowOf(host, "Riya Sen", R.id.btn_notice).performClick();
        // The notice button passes the parent's id, "P31", as a String extra.
        assertEquals("P31", shadowOf(host).getNextStartedActivity().getStringExtra("meltarex.intent.extra.PARENT_ID"));
    }
}
