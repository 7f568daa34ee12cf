/*
 * Robolectric tests for the Office tab of ContactNumberTabActivity, checked against the fake
 * server's data. start builds the activity and selects the tab at index 1. rows then finds the
 * RecyclerView inside the fragment tagged Office and lays it out so that its rows exist as
 * children. One test follows a call button through the CALL_PHONE permission request to the call
 * intent; the other removes the network and expects a toast and no rows.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.google.android.material.tabs.TabLayout;
import com.meltarex.ServerTest;
import com.meltarex.ui.ContactNumberTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OfficeContactNumberFragmentTest extends ServerTest {

    /** The contact numbers screen, as the dashboards start it, on its "Office" tab. */
    private static ContactNumberTabActivity start() {
        // The activity is built and set up without an intent, as no extras are needed.
        ContactNumberTabActivity activity = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling lets the tab selection's fragment work run before the test looks for the Office
        // fragment.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Before
    public void logIn() {
        // The session is of user type 2; these tests check only what the Office tab shows and
        // does.
        session("UserTypeId", 2);
        session("DbCon", "school1");
        session("UserToken", "tok2");
    }

    private static RecyclerView rows(ContactNumberTabActivity activity) {
        // The list is measured and laid out on every call, so each waitFor check sees the
        // adapter's current contents as child views.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("Office").requireView()
                .findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSchoolsOfficeNumbersShowAndOneIsCalledOnceAllowed() throws Exception {
        ContactNumberTabActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        View front = rows(activity).getChildAt(0);
        assertEquals("Front Office", text(front, R.id.txt_Parent));
        assertEquals("080-4100 2000", text(front, R.id.txt_Phone));

        // Without the permission the phone icon only asks for CALL_PHONE; the permission screen's
        // intent is the next started activity.
        front.findViewById(R.id.imgPhone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Only the permission screen opens: no call yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // The permission is granted on the application, then the result is handed to the activity
        // by hand, as the shadow does not call back on its own.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling for up to five seconds also runs work posted with a delay after the grant.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The shown number 080-4100 2000 is dialled as tel:08041002000, with the dash and the
        // space dropped.
        assertEquals("tel:08041002000", call.getDataString());
    }

    @Test
    public void withoutANetworkItSaysSo() {
        // With no active network, start should show the toast and leave the list empty.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContactNumberTabActivity activity = start();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).getChildCount());
    }
}
