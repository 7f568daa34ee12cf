/*
 * Opens AttendanceActivity with the extras the attendance summary sends for one class, then checks
 * the title, the date subtitle and three students' status rows. status lays out the list and reads
 * one row by adapter position, joining the name and status texts as "name: status".
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** One class's roll for a day, opened as the attendance summary opens it for a class row. */
public class AttendanceActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /**
     * Layout runs on every call because findViewHolderForAdapterPosition returns null for a
     * position that has no laid-out view.
     */
    private static String status(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt_student_name)).getText() + ": "
                + ((TextView) row.findViewById(R.id.txt_attendance_status)).getText();
    }

    @Test
    public void theClassRollShowsEachStudentsStatus() throws Exception {
        // CLASS_NAME becomes the title and SELECTED_DATE the action-bar subtitle, as the checks
        // below show; the other extras are sent but not checked here.
        Intent intent = new Intent(context, AttendanceActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 52)
                .putExtra("meltarex.intent.extra.SELECTED_DATE", "Mar 04, 2026")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "6")
                .putExtra("meltarex.intent.extra.CLASS_ID", 6)
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.DATE", false)
                .putExtra("extra_activity_from", false);
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAttendance);
        // Four students load, but only the first three rows are checked.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        assertEquals("6", activity.getTitle().toString());
        assertEquals("Mar 04, 2026", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("Dev Roy: Present", status(list, 0));
        // The status text is shown exactly as "NotMarked", one word, unlike "Half Day Leave"
        // below.
        assertEquals("Isha Pal: NotMarked", status(list, 1));
        assertEquals("Om Jain: Half Day Leave", status(list, 2));
    }
}
