/*
 * Files a help request from a teacher and checks what reaches the server. The ask helper sets the
 * session, opens the screen, types the problem and taps submit. One test waits for the screen to
 * close and reads the stored issue; the other checks that an empty text is refused straight away.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NeedHelpActivityTest extends ServerTest {

    /** Teacher 2 of school1 opens help from the dashboard and describes the problem. */
    private NeedHelpActivity ask(String problem) {
        // Teacher user type 3, id 2, in database school1; these become the issue's UserId and
        // UserTypeId.
        session("UserTypeId", 3);
        session("UserId", "2");
        session("DbCon", "school1");
        NeedHelpActivity activity = Robolectric.buildActivity(NeedHelpActivity.class,
                new Intent(context, NeedHelpActivity.class)).setup().get();
        // The text field and button are reached as fields of the activity, not by view id.
        activity.edtIssue.setText(problem);
        activity.btnSubmit.performClick();
        return activity;
    }

    @Test
    public void theProblemIsFiledUnderTheUser() throws Exception {
        NeedHelpActivity activity = ask("The timetable shows last term.");
        // The activity finishing marks a successful submit; the first stored issue gets reference
        // 1, which the toast repeats.
        waitFor(activity::isFinishing);
        JsonObject issue = server.data().getAsJsonArray("Issues").get(0).getAsJsonObject();
        assertEquals("2", issue.get("UserId").getAsString());
        assertEquals(3, issue.get("UserTypeId").getAsInt());
        assertEquals("The timetable shows last term.", issue.get("Issue").getAsString());
        assertEquals("Your query has been submitted. Reference no. 1.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyProblemIsNotSent() {
        NeedHelpActivity activity = ask("");
        // The toast is read with no wait, so the empty check happens before any request; the
        // screen stays open and Issues stays empty.
        assertEquals("Please describe the problem.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("Issues").size());
    }
}
