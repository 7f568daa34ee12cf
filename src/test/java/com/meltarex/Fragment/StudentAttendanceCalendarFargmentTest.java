/*
 * Opens StudentAttendanceCalendarFargment for student 101 in FragmentHolderActivity and pages
 * through months with the previous and next buttons. The current month shows the empty text. The
 * test steps back to March 2024, checks its two rows, then moves one month forward and finds it
 * empty again.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static com.meltarex.Fragment.AttendanceReportFragmentTest.rows;
import static com.meltarex.Fragment.AttendanceReportFragmentTest.text;
import static org.junit.Assert.assertEquals;

/** The parent's "Attendance" tile: the child's attendance month by month. */
public class StudentAttendanceCalendarFargmentTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private FragmentHolderActivity open() {
        return Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG)
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101)
                .putExtra("meltarex.intent.extra.name", "Attendance")).setup().get();
    }

    @Test
    public void stepsBackToAMonthWithLessons() throws Exception {
        FragmentHolderActivity activity = open();
        View root = activity.findViewById(R.id.contentFrame);
        waitFor(() -> root.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals("Attendance", activity.getSupportActionBar().getTitle().toString());
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based and MARCH is 2, so in June 2025 the count is (2025 − 2024)
        // × 12 + 5 − 2 = 15 clicks back.
        int back = (now.get(Calendar.YEAR) - 2024) * 12 + now.get(Calendar.MONTH) - Calendar.MARCH;
        for (int i = 0; i < back; i++) {
            root.findViewById(R.id.btnPrevious).performClick();
        }
        assertEquals("March 2024", ((TextView) root.findViewById(R.id.txtMonth)).getText().toString());
        waitFor(() -> rows(root).getChildCount() == 2);
        assertEquals("Science", text(rows(root).getChildAt(1), R.id.txtText3));
        // One step forward shows April 2024, which has no lessons, so the rows must be cleared and
        // not left over from March.
        root.findViewById(R.id.btnNext).performClick();
        waitFor(() -> root.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(root).getChildCount());
    }
}
