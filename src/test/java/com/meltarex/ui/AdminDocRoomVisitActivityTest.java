/*
 * Drives AdminDocRoomVisitActivity, which lists the doctor-room visits of one day. One test waits
 * for the opening load to show the empty message, picks a date through the platform dialog's OK
 * button, and reads the two visit rows once they are laid out. The other test removes the network
 * and expects the no-network toast with an empty list.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdminDocRoomVisitActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    /** As the dashboard's "Doctor room visit" starts it: no extras. */
    private AdminDocRoomVisitActivity start() {
        return Robolectric.buildActivity(AdminDocRoomVisitActivity.class).setup().get();
    }

    /**
     * Measures and lays out the list on every call so that newly loaded rows exist as children;
     * the child count checked after the date pick depends on this.
     */
    private static RecyclerView list(AdminDocRoomVisitActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerVisits);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingADayListsThatDaysVisits() throws Exception {
        AdminDocRoomVisitActivity activity = start();
        // The opening load shows the empty message; the test waits for it before picking a date.
        waitFor(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txtDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button goes through the dialog's own OK path. Month
        // 2 is March, so the field reads "04 Mar 2024".
        picker.updateDate(2024, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> list(activity).getChildCount() == 2);
        // The date field is read through the decor view, which finds it anywhere in the window.
        assertEquals("04 Mar 2024", text(activity.getWindow().getDecorView(), R.id.txtDate));
        View first = list(activity).getChildAt(0);
        assertEquals("Date of Visit : Mar 04 2024 11:20AM", text(first, R.id.txtDateOfVisit));
        assertEquals("Dr Name: Dr. Kavita Nair", text(first, R.id.txtDrName));
        assertEquals("Reason: Headache", text(first, R.id.txtReason));
        assertEquals("Treatment: Rest and fluids", text(first, R.id.txtTreatment));
        assertEquals("Reason: Scraped knee", text(list(activity).getChildAt(1), R.id.txtReason));
        // With rows present, the empty message is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void offlineNothingIsAsked() {
        // Clearing the active network makes the screen treat itself as offline, so it shows a
        // toast instead of querying.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdminDocRoomVisitActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The adapter is set but holds no rows.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
