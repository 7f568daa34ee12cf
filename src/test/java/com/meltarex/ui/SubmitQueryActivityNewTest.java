/*
 * Tests of the query form. fill seeds an empty QueryInfo entry, builds the form, types into the
 * name, mobile and query fields directly, and taps submit. A complete query is expected to be
 * stored in the server's Issues array, confirmed with a reference-number toast, and the form
 * closed. A blank query is expected to be refused on the spot, with nothing stored.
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

public class SubmitQueryActivityNewTest extends ServerTest {

    /** The login screen clears the query text, then opens the form. */
    private SubmitQueryActivityNew fill(String name, String mobile, String query) {
        session("QueryInfo", "");
        SubmitQueryActivityNew activity = Robolectric.buildActivity(SubmitQueryActivityNew.class,
                new Intent(context, SubmitQueryActivityNew.class)).setup().get();
        // The fields are read straight from the activity, so they must stay accessible from this
        // package.
        activity.edtName.setText(name);
        activity.edtMobile.setText(mobile);
        activity.edtQuery.setText(query);
        activity.btnSubmit.performClick();
        return activity;
    }

    @Test
    public void theQueryIsFiledWithTheSchool() throws Exception {
        SubmitQueryActivityNew activity = fill("Suresh Menon", "9811111101", "I can't log in.");
        // Finishing is the sign of a successful send. Only then is the first stored issue read.
        waitFor(activity::isFinishing);
        JsonObject issue = server.data().getAsJsonArray("Issues").get(0).getAsJsonObject();
        assertEquals("Suresh Menon", issue.get("Name").getAsString());
        assertEquals("9811111101", issue.get("ContactNo").getAsString());
        assertEquals("I can't log in.", issue.get("Issue").getAsString());
        // The first issue filed gets reference number 1.
        assertEquals("Your query has been submitted. Reference no. 1.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyQueryIsNotSent() {
        // A query of a single space counts as missing information, so nothing reaches the server
        // and the form stays open.
        SubmitQueryActivityNew activity = fill("Suresh Menon", "9811111101", " ");
        assertEquals("Please enter all required information.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("Issues").size());
    }
}
