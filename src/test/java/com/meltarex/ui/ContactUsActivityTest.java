/*
 * Checks the contact screen's two sources of text. Details passed in the caller's ACCOUNT extra
 * are shown as given; otherwise the office numbers are fetched from the server, and offline
 * nothing is fetched.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsActivityTest extends ServerTest {

    /**
     * Sets DbCon before building the activity, so every test starts from here.
     */
    private ContactUsActivity start(Intent intent) {
        session("DbCon", "school1");
        return Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
    }

    @Test
    public void theDashboardTileShowsTheContactDetailsItPasses() {
        ContactUsActivity activity = start(new Intent(context, ContactUsActivity.class)
                .putExtra("extra_activity_from", "Contact Us")
                .putExtra(AppUtils.ACCOUNT, "Front desk: 080-4100 2000"));
        // txtContact is read directly as a field of the activity.
        assertEquals("Front desk: 080-4100 2000", activity.txtContact.getText().toString());
    }

    @Test
    public void theToolbarListsTheSchoolOfficesNumbers() throws Exception {
        ContactUsActivity activity = start(new Intent(context, ContactUsActivity.class));
        waitFor(() -> activity.txtContact.getText().length() > 0);
        // The two office entries are joined by a newline.
        assertEquals("Front Office: 080-4100 2000\nAccounts: 080-4100 2010", activity.txtContact.getText().toString());
    }

    @Test
    public void offlineTheNumbersAreNotAsked() {
        // With no active network, setup shows the no-network toast and leaves the text empty.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContactUsActivity activity = start(new Intent(context, ContactUsActivity.class));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.txtContact.getText().toString());
    }
}
