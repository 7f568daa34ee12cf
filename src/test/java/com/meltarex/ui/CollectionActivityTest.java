/*
 * Checks the day's fee collection screen under Robolectric. It opens on today's date and shows an
 * empty notice when nothing was collected, then loads a picked day's payments from the server once
 * a date is chosen. Offline it reports the missing network. The rows() helper forces a layout of
 * the list so its payment rows can be read as child views.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A day's fee collection, opened as the dashboards' "Fee Collection" tile opens it: no extras. */
public class CollectionActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 8);
    }

    private CollectionActivity start() {
        return Robolectric.buildActivity(CollectionActivity.class, new Intent(context, CollectionActivity.class)).setup().get();
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 pixels; RecyclerView only attaches
     * child views during layout, so without this getChildCount() stays 0.
     */
    private static RecyclerView rows(CollectionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDayShowsItsPayments() throws Exception {
        CollectionActivity activity = start();
        // The heading starts at today's date, formatted in English as "MMM dd, yyyy".
        assertEquals("Date: " + new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date()),
                text(activity.getWindow().getDecorView(), R.id.txt_collection_date));
        waitFor(() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txt_collection_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 3 is April and the heading becomes "Apr 10, 2024".
        picker.updateDate(2024, 3, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("Date: Apr 10, 2024", text(activity.getWindow().getDecorView(), R.id.txt_collection_date));
        View row = rows(activity).getChildAt(0);
        // The payer's name is followed by the admission code in brackets.
        assertEquals("Asha Menon(A-101)", text(row, R.id.txtName));
        assertEquals("R-2001-Q1", text(row, R.id.txtRecieptId));
        assertEquals("8000", text(row, R.id.txtAmount));
        assertEquals("Cash", text(row, R.id.txtMode));
        assertEquals("R-2002", text(rows(activity).getChildAt(1), R.id.txtRecieptId));
        // Once rows arrive, the empty notice is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared before start(), so the no-network toast is raised during
        // setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
