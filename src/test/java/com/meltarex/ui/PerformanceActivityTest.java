/*
 * Robolectric tests that start PerformanceActivity the way a student's row does and check what it
 * renders. With the network up, the test waits for two records to load, forces a layout and reads
 * the first row's performance type and issue date, the activity title and the hidden empty panel.
 * With no active network, the empty panel and the no-network message show as soon as setup
 * returns.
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

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A student's performance records, opened from a student's row as SearchStudentActivity does. */
public class PerformanceActivityTest extends ServerTest {

    /**
     * Student id varies per test, while the class id 5, the caller tag and the class-name extra
     * are fixed. setup() runs create, start and resume, so the views exist on return.
     */
    private PerformanceActivity open(int studentId) {
        Intent intent = new Intent(context, PerformanceActivity.class);
        intent.putExtra("meltarex.intent.extra.STUDENT_ID", studentId);
        intent.putExtra("meltarex.intent.extra.CLASS_ID", 5);
        intent.putExtra("extra_activity_from", "ParentPerformance");
        // The first test expects the activity title to equal this CLASS_NAME string.
        intent.putExtra("meltarex.intent.extra.CLASS_NAME", "Asha Menon");
        return Robolectric.buildActivity(PerformanceActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheStudentsPerformanceRecords() throws Exception {
        PerformanceActivity activity = open(101);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Records arrive asynchronously from the test server, so the test polls until the adapter
        // holds exactly two before touching rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand because Robolectric does not lay out
        // the window here. Without it getChildAt(0) would find no row view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals("Asha Menon", activity.getTitle().toString());
        View first = list.getChildAt(0);
        assertEquals("Performance: Excellent", ((TextView) first.findViewById(R.id.txt_performance_type)).getText().toString());
        assertEquals("Issue date: Mar 14, 2024", ((TextView) first.findViewById(R.id.txt_issue_date)).getText().toString());
        // With records present, the no-record panel stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void offlineItSaysSoInsteadOfAList() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PerformanceActivity activity = open(101);
        // There is no waitFor here, so the offline panel must already be visible when setup()
        // returns.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals(context.getString(R.string.no_network), ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
