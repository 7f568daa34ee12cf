/*
 * Checks the month calendar for a user of type 1. An entry running from the 15th to the 16th of
 * the current month is added to the test server's data. The test expects it marked on the grid,
 * four entries in the list below, and its title shown when the 15th is tapped. The next-month
 * arrow must turn the month. Offline, the 42-cell grid still shows but the list is absent. The
 * fifteenth field is shared by the setup and the assertions, so both use the same date. grid()
 * measures and lays out the GridView tall enough for every cell to exist as a child view.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.adapter.CalendarAdapter;
import util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CalendarActivityTest extends ServerTest {

    /** The 15th of this month, when the added entry starts. */
    private final Calendar fifteenth = Calendar.getInstance();

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        // Only the day changes; the year, month and time of day stay as they were when the test
        // instance was created.
        fifteenth.set(Calendar.DAY_OF_MONTH, 15);
        Calendar sixteenth = (Calendar) fifteenth.clone();
        sixteenth.add(Calendar.DATE, 1);
        JsonObject entry = new JsonObject();
        entry.addProperty("HolidayId", 9);
        entry.addProperty("DbCon", "school1");
        entry.addProperty("Title", "Science exhibition");
        // Dates are sent as "MMM dd yyyy" followed by a fixed " 12:00AM", e.g. "Mar 15 2024
        // 12:00AM".
        entry.addProperty("HolidayDate", DateUtils.formatDate("MMM dd yyyy", fifteenth.getTime()) + " 12:00AM");
        entry.addProperty("HolidayTill", DateUtils.formatDate("MMM dd yyyy", sixteenth.getTime()) + " 12:00AM");
        entry.addProperty("HexColor", "#4CAF50");
        server.data().getAsJsonArray("CalendarEntries").add(entry);
    }

    /** As the dashboards' "Calendar" starts it: with extra_activity_from "Calendar". */
    private CalendarActivity start() {
        return Robolectric.buildActivity(CalendarActivity.class,
                new Intent(context, CalendarActivity.class).putExtra("extra_activity_from", "Calendar")).setup().get();
    }

    private static GridView grid(CalendarActivity activity) {
        GridView grid = activity.findViewById(R.id.gridCalendar);
        // At 4000 pixels high all 42 cells are laid out, so getChildAt works for every position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1050, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1050, 4000);
        return grid;
    }

    private static RecyclerView holidays(CalendarActivity activity) {
        return activity.findViewById(R.id.recyclerPreviousWork);
    }

    private static TextView day(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.date);
    }

    @Test
    public void theMonthMarksItsEntriesAndTheListHoldsThemAll() throws Exception {
        CalendarActivity activity = start();
        // The null check matters because without entries the list view may be absent (see the
        // offline test); here the test polls until four entries load.
        waitFor(() -> holidays(activity) != null && holidays(activity).getAdapter().getItemCount() == 4);
        assertEquals(DateUtils.formatDate("MMMM yyyy", fifteenth.getTime()),
                ((TextView) activity.findViewById(R.id.txtMonth)).getText().toString());

        GridView grid = grid(activity);
        // CalendarAdapter.dates is read statically and holds the grid's dates in yyyy-MM-dd form,
        // so the 15th's cell index comes from it.
        int position = CalendarAdapter.dates.indexOf(DateUtils.formatDate("yyyy-MM-dd", fifteenth.getTime()));
        assertEquals("15", day(grid, position).getText().toString());
        // A marked day's number is shown in white.
        assertEquals(Color.WHITE, day(grid, position).getCurrentTextColor());
        // The cell after the 15th must carry the entry colour multiplied into its circle
        // background. assertEquals relies on the filter's equals comparing both colour and mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#4CAF50"), PorterDuff.Mode.MULTIPLY),
                grid.getChildAt(position + 1).findViewById(R.id.layout_circle).getBackground().getColorFilter());
        // The next month's first days, which end the grid, are grey.
        for (int p = 29; p < 42; p++) {
            // Cells 29 to 41 end the grid, and any current-month day there is at least 24, so a
            // number below 7 must belong to the next month and be grey.
            if (Integer.parseInt(day(grid, p).getText().toString()) < 7) {
                assertEquals(Color.GRAY, day(grid, p).getCurrentTextColor());
            }
        }

        // Clicking the 15th's cell should open a dialog whose view is a TextView holding the entry
        // title.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Science exhibition", ((TextView) shadowOf(dialog).getView()).getText().toString());
    }

    @Test
    public void theArrowsTurnTheMonth() {
        CalendarActivity activity = start();
        activity.findViewById(R.id.imgNextMonth).performClick();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(DateUtils.formatDate("MMMM yyyy", next.getTime()),
                ((TextView) activity.findViewById(R.id.txtMonth)).getText().toString());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 1st's grid index: a
        // month starting on Wednesday (4) puts its 1st at index 3.
        int first = next.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(DateUtils.formatDate("yyyy-MM-dd", next.getTime()), CalendarAdapter.dates.get(first));
    }

    @Test
    public void offlineTheMonthShowsWithoutEntries() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CalendarActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Six weeks of seven days, 42 cells, appear even without server data.
        assertEquals(42, grid(activity).getCount());
        // Offline the entry list view is not in the layout at all, so findViewById returns null.
        assertNull(holidays(activity));
    }
}
