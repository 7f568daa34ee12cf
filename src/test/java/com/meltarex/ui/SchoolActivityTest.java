/*
 * Runs the school chooser that follows the first login step. The session holds a user, a
 * first-step token and a JSON list of two schools, which the screen shows in order. Choosing a
 * school sends the token to the test server. A valid token puts the school's user token, database,
 * code and user type into the session and moves on to LoginActivity; an expired one shows a toast
 * and leaves the screen open.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.ListView;

import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SchoolActivityTest extends ServerTest {

    /** User 900 of two schools has passed the login's first step (its Token and SchoolInfo). */
    private SchoolActivity start(String token) {
        session("UserTypeId", 0);
        session("RoleId", 0);
        session("UserId", "900");
        session("Token", token);
        // SchoolInfo is a JSON string, and the list shows its SchoolName values in array order.
        session("SchoolInfo", "[{\"SchoolCode\":\"MGS\",\"SchoolName\":\"Maplewood School\"},"
                + "{\"SchoolCode\":\"GVS\",\"SchoolName\":\"Greenvale School\"}]");
        return Robolectric.buildActivity(SchoolActivity.class, new Intent(context, SchoolActivity.class)).setup().get();
    }

    private static void choose(ListView list, int position) {
        // The adapter builds the row view, and the position is passed as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theUserWorksInTheChosenSchoolAsItsRole() throws Exception {
        SchoolActivity activity = start("TK-900");
        assertEquals("Maplewood School", activity.listSchools.getAdapter().getItem(0));
        // Position 1 is Greenvale School, code GVS.
        choose(activity.listSchools, 1);
        waitFor(activity::isFinishing);

        // All four session values come from the server's answer for the chosen school, replacing
        // the zero user type set in start().
        assertEquals("UT-900-GVS", SessionPrefs.getUserToken(activity));
        assertEquals("GVS_2024", SessionPrefs.getDbCon(activity));
        assertEquals("GVS", SessionPrefs.getSchoolCode(activity));
        assertEquals(3, SessionPrefs.getUserTypeId(activity));
        assertEquals("com.meltarex.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredLoginIsToldToLogInAgain() throws Exception {
        SchoolActivity activity = start("TK-old");
        choose(activity.listSchools, 0);
        waitFor(() -> "Your login has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refused choice, the user token is still empty.
        assertEquals("", SessionPrefs.getUserToken(activity));
    }
}
