/*
 * Tests FreeTeachersActivity for a staff session. One test changes the weekday spinner and reads
 * the period and free-teacher text of the first two rows of recyclerFreeTeachers. The other test
 * turns the network off and expects a toast and an empty list. The text helper lays the list out
 * before each read, because only laid-out rows have view holders.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff list the teachers free in each period of a weekday. */
public class FreeTeachersActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "token-1");
    }

    private FreeTeachersActivity start() {
        return Robolectric.buildActivity(FreeTeachersActivity.class,
                new Intent(context, FreeTeachersActivity.class)).setup().get();
    }

    private static RecyclerView list(FreeTeachersActivity activity) {
        return activity.findViewById(R.id.recyclerFreeTeachers);
    }

    /**
     * Measuring and laying out at 1080 x 1920 binds the visible rows. A position with no holder
     * would make findViewHolderForAdapterPosition return null and throw here.
     */
    private static String text(FreeTeachersActivity activity, int i, int id) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAWeekdayListsItsFreeTeachersPerPeriod() throws Exception {
        FreeTeachersActivity activity = start();
        // The screen opens on today: choose another day, Monday, or Tuesday on a Monday.
        boolean monday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).equals("Monday");
        // Waiting for today's three rows first means the later wait cannot be met by the first
        // load.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);

        ((Spinner) activity.findViewById(R.id.spinDays)).setSelection(monday ? 1 : 0);
        String firstPeriod = monday ? "Anita Rao, Vikram Shah" : "Meera Iyer";
        // Both days have three periods, so the count alone cannot tell the new day's answer from
        // the old one. The first row's text settles it.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3
                && text(activity, 0, R.id.txt_freeTeachers).equals(firstPeriod));
        assertEquals("1", text(activity, 0, R.id.txt_period));
        assertEquals(monday ? "Anita Rao, Vikram Shah, Meera Iyer" : "Anita Rao, Vikram Shah",
                text(activity, 1, R.id.txt_freeTeachers));
    }

    @Test
    public void offlineNothingLoadsAndAMessageShows() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FreeTeachersActivity activity = start();
        // Idling runs anything posted during setup before the toast and the list are read.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
