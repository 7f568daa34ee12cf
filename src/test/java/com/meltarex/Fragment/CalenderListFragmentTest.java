/*
 * Checks that the holiday list fragment turns the JSON text it receives as an argument into rows
 * ordered newest date first, and that it shows its empty view for an empty array. Host is a
 * minimal activity that places the fragment in a frame with a generated id, passing along the JSON
 * from its own intent. start builds Host with the given holidays, rows forces a layout so row
 * views exist, and text reads one TextView from a row. The holidays reach the fragment only
 * through this intent extra.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import util.AppUtils;

import static org.junit.Assert.assertEquals;

public class CalenderListFragmentTest extends ServerTest {

    /**
     * Holds the fragment as CalendarActivity does: the holidays it got as JSON text go on to the
     * fragment under AppUtils.EXTRA_JSON.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because AppCompat views need an AppCompat
            // theme when they are inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame needs an id so the fragment transaction has a container to replace into.
            frame.setId(View.generateViewId());
            setContentView(frame);
            Bundle args = new Bundle();
            args.putString(AppUtils.EXTRA_JSON, getIntent().getStringExtra(AppUtils.EXTRA_JSON));
            CalenderListFragment fragment = new CalenderListFragment();
            fragment.setArguments(args);
            // commitNow adds the fragment synchronously, so its views exist as soon as setup
            // returns.
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commitNow();
        }
    }

    private Host start(String holidays) {
        return Robolectric.buildActivity(Host.class,
                new Intent(context, Host.class).putExtra(AppUtils.EXTRA_JSON, holidays)).setup().get();
    }

    private static RecyclerView rows(Host activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHolidaysShowNewestFirst() {
        // The dates are given out of order (Aug 2024, Jan 2025, Oct 2024), so the expected order
        // Republic Day, Diwali break, Independence Day proves the list sorts by date, newest
        // first. Only Diwali has HolidayTill, so only its row shows a range.
        Host activity = start("[{\"Title\":\"Independence Day\",\"HolidayDate\":\"Aug 15 2024 12:00AM\",\"HolidayId\":1},"
                + "{\"Title\":\"Republic Day\",\"HolidayDate\":\"Jan 26 2025 12:00AM\",\"HolidayId\":2},"
                + "{\"Title\":\"Diwali break\",\"HolidayDate\":\"Oct 31 2024 12:00AM\",\"HolidayTill\":\"Nov 04 2024 12:00AM\",\"HolidayId\":3}]");
        RecyclerView list = rows(activity);
        assertEquals(3, list.getChildCount());
        assertEquals("Republic Day", text(list.getChildAt(0), R.id.txtHolidayTitle));
        // "Jan 26 2025 12:00AM" is shown as "26 Jan 2025": the day comes first and the time is
        // dropped.
        assertEquals("26 Jan 2025", text(list.getChildAt(0), R.id.txtHolidayDate));
        assertEquals("Diwali break", text(list.getChildAt(1), R.id.txtHolidayTitle));
        assertEquals("31 Oct 2024 - 04 Nov 2024", text(list.getChildAt(1), R.id.txtHolidayDate));
        assertEquals("Independence Day", text(list.getChildAt(2), R.id.txtHolidayTitle));
        // The empty view android.R.id.empty stays hidden while there are rows.
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void noHolidaysShowTheEmptyText() {
        // An empty JSON array must give a list with no children and a visible empty view.
        Host activity = start("[]");
        assertEquals(0, rows(activity).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }
}
