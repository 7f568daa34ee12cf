/*
 * Checks the parent fee screen for the student stored in session. The header shows the child's
 * name and class. The first tab lists the amount still due through a FreeTeacherAdapter, and the
 * second tab lists payments through a FeePaymentAdapter. Tests wait on the adapter type as well as
 * the item count because the same RecyclerView takes a different adapter when the tab changes. A
 * child without a fee account and a device with no network are also covered.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.adapter.FeePaymentAdapter;
import com.meltarex.adapter.FreeTeacherAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A parent sees the fee still due and the payments made for the chosen child. */
public class ParentEasyFeeDetailsActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        session("UserToken", "token-1");
        session("SchoolCode", "MGS");
        session("StudentId", "101");
        // StudentsInfo is a JSON array held as a string; its only entry shares StudentId 101 with
        // the session, and the header assertions expect its Name and Class.
        session("StudentsInfo", "[{\"StudentId\":\"101\",\"SchoolCode\":\"MGS\",\"Name\":\"Asha Menon\",\"Class\":\"5-A\"}]");
    }

    /** As the parent dashboard's "Fee" item starts it: no extras. */
    private ParentEasyFeeDetailsActivity start() {
        return Robolectric.buildActivity(ParentEasyFeeDetailsActivity.class,
                new Intent(context, ParentEasyFeeDetailsActivity.class)).setup().get();
    }

    private static RecyclerView list(ParentEasyFeeDetailsActivity activity) {
        return activity.findViewById(R.id.recyclerFeePayment);
    }

    /**
     * Lays the list out before looking up by adapter position; findViewHolderForAdapterPosition
     * returns null for a position that has not been laid out, so i must fall within the rows that
     * fit in 1920 pixels.
     */
    private static String text(ParentEasyFeeDetailsActivity activity, int i, int id) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    private static String shown(ParentEasyFeeDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDueTabShowsWhatIsStillDue() throws Exception {
        ParentEasyFeeDetailsActivity activity = start();
        assertEquals("Asha Menon", shown(activity, R.id.txtName));
        assertEquals("5-A", shown(activity, R.id.txtClass));

        // Checking the adapter type as well keeps a one-item adapter of another kind from
        // satisfying the wait.
        waitFor(() -> list(activity).getAdapter() instanceof FreeTeacherAdapter
                && list(activity).getAdapter().getItemCount() == 1);
        // 24000 less the two payments of 8000 and 6000.
        assertEquals("10000", text(activity, 0, R.id.txt_freeTeachers));
    }

    @Test
    public void theHistoryTabListsThePaymentsMade() throws Exception {
        ParentEasyFeeDetailsActivity activity = start();
        // The due list is allowed to load before the switch, so the FeePaymentAdapter waited for
        // next comes from the tab change.
        waitFor(() -> list(activity).getAdapter() instanceof FreeTeacherAdapter);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Two payments are expected, matching the 8000 and 6000 subtracted on the due tab.
        waitFor(() -> list(activity).getAdapter() instanceof FeePaymentAdapter
                && list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Fee Receipt: R-1001", text(activity, 0, R.id.txtRecieptNo));
        assertEquals("Amount : 8000.00", text(activity, 0, R.id.txtAmount));
        assertEquals("Payment Mode:Cheque", text(activity, 1, R.id.txtPaymentMode));
    }

    @Test
    public void aChildWithoutAFeeAccountShowsFeeNotFound() throws Exception {
        // Overrides the login's StudentId, while StudentsInfo still lists only 101; the fee
        // request for 999 is expected to find nothing.
        session("StudentId", "999");
        ParentEasyFeeDetailsActivity activity = start();
        waitForAnswers();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals("Fee not found.", shown(activity, R.id.empty_text));
    }

    @Test
    public void offlineNothingLoadsAndAMessageShows() {
        // Clearing the active network info makes the connectivity service report no network.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ParentEasyFeeDetailsActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no list was ever loaded, not even an empty one.
        assertEquals(null, list(activity).getAdapter());
    }
}
