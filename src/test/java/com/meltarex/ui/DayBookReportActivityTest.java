/*
 * Drives the day-book report screen under Robolectric against the test server. The @Before seeds a
 * logged-in session, and start() launches the activity with an empty intent. One test picks a date
 * in the dialog, waits for that day's list and checks the row texts and the totals line. The other
 * cuts the network before launch and expects the no-network toast.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The day book, opened as the dashboard's "Day Book" tile opens it: no extras. */
public class DayBookReportActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 10);
    }

    private DayBookReportActivity start() {
        return Robolectric.buildActivity(DayBookReportActivity.class, new Intent(context, DayBookReportActivity.class)).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDayShowsItsEntriesAndTotals() throws Exception {
        DayBookReportActivity activity = start();
        // Waiting on the empty text first means the picker is opened only after the screen has
        // reached its no-entries state.
        waitFor(() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txt_report_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2024, 3, 10) is 10 April 2024, which the date
        // field renders as "Apr 10, 2024" below.
        picker.updateDate(2024, 3, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = activity.findViewById(R.id.list_view);
        // Four rows come back for that day; row 0 is a fee receipt and row 3 a voucher payment.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Date: Apr 10, 2024", text(activity.getWindow().getDecorView(), R.id.txt_report_date));
        View fee = list.getAdapter().getView(0, null, list);
        assertEquals("Fee: Asha Menon (R-2001)", text(fee, android.R.id.text1));
        assertEquals("Receipt: 8000   Payment: 0", text(fee, android.R.id.text2));
        View voucher = list.getAdapter().getView(3, null, list);
        assertEquals("Stationery for the office", text(voucher, android.R.id.text1));
        assertEquals("Receipt: 0   Payment: 1200", text(voucher, android.R.id.text2));
        // The 17500 in receipts includes row 0's 8000 fee, and the payments total equals row 3's
        // 1200 on its own.
        assertEquals("Total receipts: 17500   Total payments: 1200", text(activity.getWindow().getDecorView(), R.id.txt_total));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the ConnectivityManager reports no connection at launch; the
        // toast is read straight after start() with no waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
