/*
 * Opens FragmentHolderActivity on the attendance report of student 101 and checks it against the
 * test server's data, with login values written to the session before each test. open builds and
 * fully sets up the activity. rows forces a layout on the list so its row views exist, and text
 * reads one TextView from a row. One test waits for two lesson rows and checks the title, the
 * subject and the P and A marks. The other drops the network and expects the no-network toast.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A student's attendance report, opened from a student row (FragmentHolderActivity tag "AttendanceReport"). */
public class AttendanceReportFragmentTest extends ServerTest {

    @Before
    public void logIn() {
        // Each test starts with a school connection name and a token already in the session.
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private FragmentHolderActivity open() {
        return Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", "AttendanceReport")
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101)
                .putExtra("meltarex.intent.extra.name", "Asha Menon")).setup().get();
    }

    static RecyclerView rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // RecyclerView creates child views for its items only during a measure and layout pass, so
        // this pass runs again on every call to rows. Without it, rows that arrive after the
        // server answers never become children, and getChildCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theStudentsLessonsShow() throws Exception {
        FragmentHolderActivity activity = open();
        View root = activity.findViewById(R.id.contentFrame);
        // The answer arrives asynchronously, so the test keeps polling and relaying out until both
        // rows are present instead of checking once.
        waitFor(() -> rows(root).getChildCount() == 2);
        assertEquals("Attendance - Asha Menon", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Mathematics", text(rows(root).getChildAt(0), R.id.txtText3));
        assertEquals("P", text(rows(root).getChildAt(0), R.id.txtText2));
        assertEquals("A", text(rows(root).getChildAt(1), R.id.txtText2));
    }

    @Test
    public void offlineItSaysSo() {
        // Clearing the active network is expected to make the screen show its no-network toast
        // instead of loading.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        // Idling the main looper runs the posted work, so the toast exists before it is read.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
