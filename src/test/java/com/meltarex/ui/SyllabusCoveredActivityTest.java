/*
 * Robolectric tests of the syllabus-covered list, opened either with extra_activity_from "Admin"
 * or with a class id. The common session is set before each test, and the user type is set inside
 * each test. rows measures and lays the list out again on every call, so waitFor's repeated checks
 * see the latest data. The admin is expected to get three topic rows across classes and the parent
 * only their class's row. Offline, the no-network toast is expected right after setup.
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

/**
 * The syllabus covered, opened as the dashboards open it: the admin's "Syllabus" tile with
 * extra_activity_from "Admin", the parent's with the class's CLASS_ID.
 */
public class SyllabusCoveredActivityTest extends ServerTest {

    /**
     * Both DbCon and the token are set before any activity is built. UserTypeId differs per test
     * and is left to each one.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private SyllabusCoveredActivity start(Intent intent) {
        return Robolectric.buildActivity(SyllabusCoveredActivity.class, intent).setup().get();
    }

    /**
     * Each call measures and lays out at 1080x1920, so children appear once the server's data
     * arrives.
     */
    private static RecyclerView rows(SyllabusCoveredActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdminSeesEveryClassTopics() throws Exception {
        session("UserTypeId", 1);
        SyllabusCoveredActivity activity = start(new Intent(context, SyllabusCoveredActivity.class)
                .putExtra("extra_activity_from", "Admin"));
        // Three rows are expected: Maths and Science for 5-A, then Maths for 6-B.
        waitFor(() -> rows(activity).getChildCount() == 3);
        View first = rows(activity).getChildAt(0);
        assertEquals("5-A (Maths) - Anita Rao", text(first, R.id.txtTitle));
        // Despite their ids, txtClassName is expected to show the topic and txtTeacherName the
        // subtopic.
        assertEquals("Fractions", text(first, R.id.txtClassName));
        assertEquals("Proper fractions", text(first, R.id.txtTeacherName));
        // The expected 5-A Science title has no " - teacher" part, unlike the Maths rows.
        assertEquals("5-A (Science)", text(rows(activity).getChildAt(1), R.id.txtTitle));
        assertEquals("6-B (Maths) - Vikram Shah", text(rows(activity).getChildAt(2), R.id.txtTitle));
    }

    @Test
    public void aParentSeesTheirChildsClassOnly() throws Exception {
        session("UserTypeId", 2);
        // A parent passes CLASS_ID as an int, here 6, and is expected to see only class 6-B's row.
        SyllabusCoveredActivity activity = start(new Intent(context, SyllabusCoveredActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 6));
        waitFor(() -> rows(activity).getChildCount() == 1);
        assertEquals("6-B (Maths) - Vikram Shah", text(rows(activity).getChildAt(0), R.id.txtTitle));
        assertEquals("Ratios", text(rows(activity).getChildAt(0), R.id.txtClassName));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // No wait is needed: the no-network toast is already shown by the end of setup.
        start(new Intent(context, SyllabusCoveredActivity.class).putExtra("extra_activity_from", "Admin"));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
