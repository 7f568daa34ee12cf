/*
 * Checks the staff list: two tabs split teachers from non-teaching staff, a phone number opens the
 * dialer, and with no network the app shows a toast and lists nothing. The list sits inside the
 * tab pager, so each lookup finds it again through the pager instead of keeping a reference. Rows
 * are reached by adapter position after a forced layout.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StaffListActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // User type 1 and school1 are what the activity reads from the session to build its
        // request.
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    /** As the dashboard's "Staff" item starts it: with its (here empty) bundle merged in. */
    private StaffListActivity start() {
        return Robolectric.buildActivity(StaffListActivity.class,
                new Intent(context, StaffListActivity.class).putExtras(new Bundle())).setup().get();
    }

    private static RecyclerView list(StaffListActivity activity) {
        // Searched inside the pager, so it returns the list of the tab on screen. Just after a tab
        // switch it can be null.
        return activity.findViewById(R.id.pagerNew).findViewById(R.id.recyclerStaff);
    }

    /** Row i of the shown list, laid out. */
    private static View row(StaffListActivity activity, int i) {
        RecyclerView list = list(activity);
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void theTabsListTeachersAndNonTeachingStaff() throws Exception {
        StaffListActivity activity = start();
        // The teachers tab comes first, with three rows.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals("Anita Rao", name(row(activity, 0)));
        assertEquals("Meera Iyer", name(row(activity, 2)));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // After the switch the list is null or still holds the old rows until the second tab's
        // data arrives, so both are checked.
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Ramesh Kumar", name(row(activity, 0)));
        assertEquals("Sunita Das", name(row(activity, 1)));
    }

    @Test
    public void tappingAContactNumberOpensTheDialer() throws Exception {
        StaffListActivity activity = start();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        // Row 1 is the second teacher; its number must end up in the dial intent.
        row(activity, 1).findViewById(R.id.txt_phone_number).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000002", dial.getData().toString());
    }

    @Test
    public void offlineTheListStaysEmptyWithAMessage() {
        // No active network makes the activity's connectivity check fail before any request is
        // sent.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StaffListActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The adapter is still set, but it stays empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
