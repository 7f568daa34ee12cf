/*
 * Tests the drivers list. The @Before seeds a session of type 6 at school MWA, start() launches
 * with an empty intent, and rows() measures and lays out the RecyclerView so its row views exist.
 * The list mixes driver rows with route rows beneath each driver. The tests check texts in both
 * kinds of row, folding a driver's routes by tapping it, dialing the contact number, opening the
 * photo full screen and the offline toast.
 */
package com.meltarex.ui;

import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drivers list, opened as the dashboards' "Drivers" tile opens it: no extras. */
public class DriverListActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 6);
        session("SchoolCode", "MWA");
    }

    private DriverListActivity start() {
        return Robolectric.buildActivity(DriverListActivity.class, new Intent(context, DriverListActivity.class)).setup().get();
    }

    private static RecyclerView rows(DriverListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without this manual layout the RecyclerView has no child views, so getChildAt would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachDriverWithTheRoutesDriven() throws Exception {
        DriverListActivity activity = start();
        // Five rows: drivers at 0 and 3, with route rows around them; rows 1 and 2 belong to the
        // first driver.
        waitFor(() -> rows(activity).getChildCount() == 5);
        View driver = rows(activity).getChildAt(0);
        assertEquals("Mohan Lal", text(driver, R.id.txt_Name));
        assertEquals("Contact Number : 9822222201", text(driver, R.id.txt_contactNumber));
        assertEquals("License No. : DL-0420110012345", text(driver, R.id.txt_licenseNumber));
        // Route rows use other ids: txt_titile carries the route title and txt_Bus_state the trip
        // kind.
        assertEquals("R-1", text(rows(activity).getChildAt(1), R.id.txt_titile));
        assertEquals("Drop", text(rows(activity).getChildAt(2), R.id.txt_Bus_state));
        assertEquals("Imran Khan", text(rows(activity).getChildAt(3), R.id.txt_Name));
    }

    @Test
    public void aDriverTapFoldsAndUnfoldsTheRoutes() throws Exception {
        DriverListActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 5);
        // Tapping the first driver removes its two route rows, 5 down to 3; a second tap puts them
        // back.
        rows(activity).getChildAt(0).performClick();
        assertEquals(3, rows(activity).getAdapter().getItemCount());
        rows(activity).getChildAt(0).performClick();
        assertEquals(5, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void theContactNumberOpensTheDialer() throws Exception {
        DriverListActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 5);
        rows(activity).getChildAt(0).findViewById(R.id.txt_contactNumber).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number shown after the row's "Contact Number" label goes into a tel: URI for
        // ACTION_DIAL, without the label.
        assertEquals("tel:9822222201", dial.getDataString());
    }

    @Test
    public void thePhotoOpensFullScreen() throws Exception {
        DriverListActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 5);
        rows(activity).getChildAt(0).findViewById(R.id.imgDriver).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // The extra is a one-item list: the server base, the Pics folder, the session's SchoolCode
        // MWA, then the driver's photo file.
        assertEquals(Collections.singletonList(server.baseUrl() + "Pics/MWA/mohan.jpg"),
                slide.getStringArrayListExtra("meltarex.intent.extra.IMAGES"));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        // The toast is read straight after start() with no waiting.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
