/*
 * Drives AddEventActivity under Robolectric against the test server from ServerTest in three
 * cases: a new event saved on a date chosen in the platform date picker, an existing event passed
 * in by intent and edited, and a save refused because the title is missing. Each test reads the
 * outcome from the server's stored "Events" array, the latest toast and the activity's result. The
 * checks therefore depend on the seeded data holding three events, the first of them titled
 * "Annual Sports Day" and dated 18 January 2026.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.AchievementEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Adding an event (GalleryActivity's add action) and editing one (EventDetailActivity's edit). */
public class AddEventActivityTest extends ServerTest {

    /**
     * Puts an admin session (user type 1) in place before every test, with the user, school,
     * database and token that the screen and its server calls read.
     */
    @Before
    public void login() {
        session("UserTypeId", 1);
        session("UserId", "7");
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
    }

    /**
     * Sets the text directly on the EditText, as typing would, so no focus or keyboard is needed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAdminAddsAnEventOnAPickedDate() throws Exception {
        AddEventActivity activity = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        type(activity, R.id.edtTitle, "Independence Day");
        type(activity, R.id.edtDetails, "Flag hoisting and the cultural programme.");
        // Clicking the date field opens a platform DatePickerDialog, and the test fires its
        // date-set listener directly. Months are zero-based, so (2026, 7, 15) is 15 August and
        // shows as "15 Aug 2026".
        activity.findViewById(R.id.txtEventDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2026, 7, 15);
        assertEquals("15 Aug 2026", ((TextView) activity.findViewById(R.id.txtEventDate)).getText().toString());

        // The save goes to the server and is not complete when the click returns, so the test
        // waits for the activity to finish before reading what was stored.
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonArray events = server.data().getAsJsonArray("Events");
        // The added event is the last in the array; after the three seeded events it gets id 4.
        JsonObject added = events.get(events.size() - 1).getAsJsonObject();
        assertEquals(4, added.get("EventId").getAsInt());
        assertEquals("Independence Day", added.get("Title").getAsString());
        // The server keeps the picked day in its "Aug 15 2026 12:00AM" form, with midnight as the
        // time.
        assertEquals("Aug 15 2026 12:00AM", added.get("EventDate").getAsString());
        // No video link was typed, so the event is stored as not a video.
        assertFalse(added.get("IsVideo").getAsBoolean());
    }

    @Test
    public void anAdminEditsAnEventAndGetsItBack() throws Exception {
        // This is a reference into the server's data, and the checks after the save read it again,
        // expecting the server to have updated this same object.
        JsonObject stored = server.data().getAsJsonArray("Events").get(0).getAsJsonObject();
        AchievementEvent event = new Gson().fromJson(stored, AchievementEvent.class);
        // The event travels under the diary_item extra, which is what makes the screen open in
        // edit mode with its fields already filled.
        Intent edit = new Intent(context, AddEventActivity.class).putExtra("meltarex.intent.extra.diary_item", event);
        AddEventActivity activity = Robolectric.buildActivity(AddEventActivity.class, edit).setup().get();
        assertEquals("Annual Sports Day", ((EditText) activity.findViewById(R.id.edtTitle)).getText().toString());
        assertEquals("18 Jan 2026", ((TextView) activity.findViewById(R.id.txtEventDate)).getText().toString());

        type(activity, R.id.edtTitle, "Sports Day 2026");
        // Adding a video link is what makes the returned event report isVideo as true below.
        type(activity, R.id.edtVideoLink, "https://youtu.be/dQw4w9WgXcQ");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Event updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Sports Day 2026", stored.get("Title").getAsString());
        assertEquals("https://youtu.be/dQw4w9WgXcQ", stored.get("VideoLink").getAsString());
        // The date was left alone, so it keeps its stored value.
        assertEquals("Jan 18 2026 12:00AM", stored.get("EventDate").getAsString());
        // The edited event comes back to the caller as a Parcelable under the same diary_item key.
        AchievementEvent back = shadowOf(activity).getResultIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("Sports Day 2026", back.getTitle());
        assertEquals(true, back.isVideo());
    }

    @Test
    public void anEventWithoutATitleIsRefused() {
        AddEventActivity activity = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        type(activity, R.id.edtDetails, "No title yet.");
        activity.findViewById(R.id.btnSave).performClick();
        // Idling the main looper lets the toast post; there is no wait on the server because
        // nothing should be sent.
        shadowMainLooper().idle();

        assertEquals("Please enter the event title.", ShadowToast.getTextOfLatestToast());
        // Still the three seeded events, so nothing was added.
        assertEquals(3, server.data().getAsJsonArray("Events").size());
        assertFalse(activity.isFinishing());
    }
}
