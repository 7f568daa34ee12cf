/*
 * Opens the report listing as a logged-in user of school S1 and taps report tiles, each of which
 * opens a GetReportsDialog fragment whose list the tests read. Online, picking a row fires a view
 * intent at the report's PDF on the test server and closes the dialog. Offline, the list stays
 * empty and nothing is opened.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.dialog.GetReportsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ReportsListingActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        // SchoolCode becomes the folder in the report's PDF address, as checked below.
        session("SchoolCode", "S1");
    }

    private ReportsListingActivity start() {
        return Robolectric.buildActivity(ReportsListingActivity.class,
                new Intent(context, ReportsListingActivity.class)).setup().get();
    }

    private static GetReportsDialog dialog(ReportsListingActivity activity) {
        // Returns null once the fragment is gone, which the first test uses to show the dialog
        // closed.
        return (GetReportsDialog) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void pickingAFeeDefaultersReportOpensItsPdf() throws Exception {
        ReportsListingActivity activity = start();
        activity.findViewById(R.id.txtDefaulterListClassWise).performClick();
        // Lets the fragment transaction commit so the dialog's view exists.
        ShadowLooper.shadowMainLooper().idle();
        ListView reports = dialog(activity).getView().findViewById(R.id.listReports);
        waitFor(() -> reports.getAdapter().getCount() == 2);
        assertEquals("Fee defaulters, class 6-B", reports.getAdapter().getItem(1));

        // Clicks row 1 with a row view built by the adapter; the last two arguments are the
        // position and the id.
        reports.performItemClick(reports.getAdapter().getView(1, null, reports), 1, 1);
        ShadowLooper.shadowMainLooper().idle();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The address is the server's base URL, then ReportPDF, the school code and the file name.
        assertEquals(server.baseUrl() + "ReportPDF/S1/FeeDefaulters_6B.pdf", open.getData().toString());
        assertNull(dialog(activity));
    }

    @Test
    public void offlineTheReportListSaysSoAndOpensNothing() {
        // Cleared before start so the screen sees no network from the outset.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ReportsListingActivity activity = start();
        activity.findViewById(R.id.txtClassWiseFeeStatus).performClick();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) dialog(activity).getView().findViewById(R.id.listReports)).getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
