/*
 * Tests HealthInfoActivity as a parent session opens it for student 101. The tests cover the
 * checkups listed in recyclerHealth, newest first, the findings dialog a tap opens, and the
 * offline toast with an empty list. The list helper measures and lays out the RecyclerView on
 * every call, so its children can be counted and read inside waitFor.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthInfoActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
    }

    /** As the parent dashboard's "Health Info" starts it: with the child's id. */
    private HealthInfoActivity start(int studentId) {
        return Robolectric.buildActivity(HealthInfoActivity.class,
                new Intent(context, HealthInfoActivity.class).putExtra("meltarex.intent.extra.STUDENT_ID", studentId)).setup().get();
    }

    private static RecyclerView list(HealthInfoActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerHealth);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout at 1080 x 1920 creates the row views. Without it, getChildCount stays 0.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheChildsCheckupsNewestFirst() throws Exception {
        HealthInfoActivity activity = start(101);
        waitFor(() -> list(activity).getChildCount() == 2);
        View newest = list(activity).getChildAt(0);
        // Rows are ordered by date, newest first: the Jan 20 2025 checkup comes before the Jul 15
        // 2024 one.
        assertEquals("Date of checkup : Jan 20 2025 02:15PM", text(newest, R.id.txtDateOfVisit));
        // Each row shows weight and height in the views with ids txtDrName and txtReason.
        assertEquals("Weight: 31 kg", text(newest, R.id.txtDrName));
        assertEquals("Height: 135 cm", text(newest, R.id.txtReason));
        assertEquals("Date of checkup : Jul 15 2024 10:30AM", text(list(activity).getChildAt(1), R.id.txtDateOfVisit));
    }

    @Test
    public void tappingACheckupShowsItsFindings() throws Exception {
        HealthInfoActivity activity = start(101);
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(0).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title rewrites the row's date "Jan 20 2025 02:15PM" as "Jan 20, 2025", dropping the
        // time.
        assertEquals("Checkup of Jan 20, 2025", shadowOf(dialog).getTitle().toString());
        String findings = shadowOf(dialog).getMessage().toString();
        // Passing findings as the message makes a failure print the whole dialog text. These lines
        // must appear in this order, joined by single newlines.
        assertTrue(findings, findings.contains("Hair: Dry\nAnemia: Yes\nOther findings: Mild anemia, iron-rich diet advised\nObserved by: Dr. Kavita Nair"));
    }

    @Test
    public void offlineNothingIsAskedAndTheListStaysEmpty() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HealthInfoActivity activity = start(101);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
