/*
 * Drives AllDirectPaymentListingActivity, launched with no extras under an admin session, against
 * the test server's transfers. The list is a ListView, so rows are made by calling the adapter's
 * getView directly instead of laying out children. One test checks the default "All" filter and
 * the row texts. Another opens the status filter dialog, picks Pending, and checks the shorter
 * list. The last checks the offline toast.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The direct transfers, opened as the dashboard's "Direct Payment" tile opens it: no extras. */
public class AllDirectPaymentListingActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
    }

    private AllDirectPaymentListingActivity start() {
        return Robolectric.buildActivity(AllDirectPaymentListingActivity.class,
                new Intent(context, AllDirectPaymentListingActivity.class)).setup().get();
    }

    /**
     * text takes any view, so it serves both single adapter rows and the window's decor view,
     * where the filter label is found.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void everyTransferIsListedWithItsState() throws Exception {
        AllDirectPaymentListingActivity activity = start();
        ListView list = activity.findViewById(R.id.list_view);
        // With the default filter all four transfers are listed, whatever their status.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Status: All", text(activity.getWindow().getDecorView(), R.id.txt_filter));
        // A null convertView makes the adapter inflate a fresh row for that position, whether or
        // not the ListView has laid it out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Asha Menon (5-A)", text(first, android.R.id.text1));
        // The second line reads "amount on date, Ref. reference - status".
        assertEquals("5000 on 04/08/2024, Ref. UTR1001 - Pending", text(first, android.R.id.text2));
        assertEquals("9000 on 04/12/2024, Ref. UTR1003 - Rejected", text(list.getAdapter().getView(2, null, list), android.R.id.text2));
    }

    @Test
    public void theFilterKeepsOnlyThePendingOnes() throws Exception {
        AllDirectPaymentListingActivity activity = start();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 4);

        activity.findViewById(R.id.txt_filter).performClick();
        // idle lets the fragment transaction commit, so the filter dialog is attached before it is
        // looked up.
        shadowMainLooper().idle();
        // get(0) relies on the filter dialog being the only fragment attached at this point.
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        filter.getDialog().findViewById(R.id.txt_pending).performClick();
        // Choosing Pending reloads the list down to the two pending transfers; position 1 below is
        // the second of them.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Status: Pending", text(activity.getWindow().getDecorView(), R.id.txt_filter));
        assertEquals("Riya Sen (5-A)", text(list.getAdapter().getView(1, null, list), android.R.id.text1));
        // Picking a status also dismisses the dialog, leaving no fragments attached.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
