/*
 * Checks the events list of one student, opened with the student's id as an extra, by reading the
 * text of each laid-out row; it also checks that the activity shows the no-network toast when
 * offline. The session supplies school and token before each test.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A student's events, opened as the dashboard's "Activities" tile opens it: with the student's id. */
public class StudentEventsActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // The school and token come from the session, and the student id from the intent.
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private StudentEventsActivity start() {
        Intent intent = new Intent(context, StudentEventsActivity.class).putExtra("meltarex.intent.extra.STUDENT_ID", 101);
        // setup() runs the activity through to visible, so the load begins at once.
        return Robolectric.buildActivity(StudentEventsActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(StudentEventsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out creates the row views; it is redone on each call because rows
        // arrive after the first load.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEventsTheStudentTookPartIn() throws Exception {
        StudentEventsActivity activity = start();
        // Two rows means both events have loaded.
        waitFor(() -> rows(activity).getChildCount() == 2);
        View row = rows(activity).getChildAt(0);
        assertEquals("Inter-school quiz", text(row, R.id.txt_title));
        assertEquals("Position: First", text(row, R.id.txt_position));
        // The row labels each date, for example "From Date: Jan 05, 2024".
        assertEquals("From Date: Jan 05, 2024", text(row, R.id.txt_fromdate));
        assertEquals("To Date: Jan 06, 2024", text(row, R.id.txt_todate));
        assertEquals("Annual sports day", text(rows(activity).getChildAt(1), R.id.txt_title));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        // No idle is needed: the offline toast appears during setup.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
