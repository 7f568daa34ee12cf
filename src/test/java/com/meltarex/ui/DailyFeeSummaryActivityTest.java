/*
 * Robolectric tests for the daily fee summary screen, started with a plain intent and a session of
 * user type 8. The first test waits for the initial empty state, then opens the date field's
 * DatePickerDialog, picks a day and confirms it. It then checks the per-mode rows of the list
 * adapter, the date label, the total line and the hidden empty text. The second test checks the
 * no-network toast.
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

/** The daily fee summary, opened as the dashboards' "Daily Fee Summary" tile opens it: no extras. */
public class DailyFeeSummaryActivityTest extends ServerTest {

    /**
     * Runs before each test, so the session holds the school, the token and the user type before
     * the activity is created.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 8);
    }

    private DailyFeeSummaryActivity start() {
        return Robolectric.buildActivity(DailyFeeSummaryActivity.class, new Intent(context, DailyFeeSummaryActivity.class)).setup().get();
    }

    /**
     * Reads a TextView's text by id within any view; it serves both adapter rows and the window's
     * decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDayShowsItsFeesPerMode() throws Exception {
        DailyFeeSummaryActivity activity = start();
        // At start the list is empty and the empty text shows; waiting for it ensures the start-up
        // load has finished before a day is picked.
        waitFor(() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txt_report_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 3 is April, which matches the label
        // asserted below.
        picker.updateDate(2024, 3, 10);
        // Confirming with the positive button is what triggers the load for the picked day; the
        // wait below ends only when both mode rows have arrived.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Date: Apr 10, 2024", text(activity.getWindow().getDecorView(), R.id.txt_report_date));
        // getView with a null convert view builds a fresh row view, so rows can be checked without
        // laying out the ListView.
        View cash = list.getAdapter().getView(0, null, list);
        assertEquals("Cash", text(cash, android.R.id.text1));
        assertEquals("8000 from 1 receipt(s)", text(cash, android.R.id.text2));
        assertEquals("Cheque", text(list.getAdapter().getView(1, null, list), android.R.id.text1));
        // The total combines both modes. Cash is 8000 from 1 receipt, so Cheque accounts for 14500
        // - 8000 = 6500 from the remaining 1 of the 2 receipts.
        assertEquals("Total: 14500 from 2 receipt(s)", text(activity.getWindow().getDecorView(), R.id.txt_total));
        // Once rows exist, the empty text is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network before start makes the first load see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
