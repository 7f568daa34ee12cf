/*
 * Tests adding and editing warning-card colours as an admin against the test server. The add test
 * opens the colour dialog, finds the ColorWheel in its view tree, taps the wheel's right edge,
 * confirms and saves; storedColor then finds the saved record by name. The edit test passes an
 * existing record as an extra and changes only its limit. Two further tests check that a missing
 * colour or a missing network stops the save and leaves the server's two colours as they were.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.WarningColor;
import colorpicker.ColorWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Adding and editing a warning-card colour, against the stub server. */
public class AddEditWarningCardColorActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
    }

    /**
     * Searches linearly by ColorName and returns null if no record matches.
     */
    private JsonObject storedColor(String name) {
        for (JsonElement c : server.data().getAsJsonArray("WarningCardColors")) {
            if (c.getAsJsonObject().get("ColorName").getAsString().equals(name)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first ColorWheel found, or null; for a view that is
     * not a ViewGroup, the loop runs zero times.
     */
    private static ColorWheel findWheel(View view) {
        if (view instanceof ColorWheel) {
            return (ColorWheel) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorWheel wheel = findWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, at the given view coordinates, with no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aColourPickedOnTheWheelIsAddedUnderItsName() throws Exception {
        AddEditWarningCardColorActivity activity =
                Robolectric.buildActivity(AddEditWarningCardColorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtColorName)).setText("Green card");
        ((EditText) activity.findViewById(R.id.edtMaxLimit)).setText("2");

        TextView colour = activity.findViewById(R.id.txtColor);
        colour.performClick();
        // The dialog is fetched after the looper has run the click's work.
        shadowMainLooper().idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorWheel wheel = findWheel(dialog.getWindow().getDecorView());
        // The rim at the right of the wheel is full red.
        float x = wheel.getWidth() - 2, y = wheel.getHeight() / 2f;
        // x sits two pixels in from the right edge at half height, which keeps the touch inside
        // the view; a down followed by an up at that point makes one tap.
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_UP, x, y);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        // The chosen colour shows as the swatch's background, opaque red 0xffff0000.
        assertEquals(0xffff0000, ((ColorDrawable) colour.getBackground()).getColor());

        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        JsonObject stored = storedColor("Green card");
        // The colour is sent as # followed by eight lower-case hex digits, alpha first, so
        // 0xffff0000 becomes #ffff0000.
        assertEquals("#ffff0000", stored.get("Color").getAsString());
        assertEquals("2", stored.get("MaxLimit").getAsString());
        // The server held two colours, and the new one gets id 3.
        assertEquals("3", stored.get("WCardColorId").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editingAColourRewritesItsRecord() throws Exception {
        // The record travels as the diary_item extra, which opens the screen in edit mode, with
        // the limit prefilled as 3 and the edit title shown.
        WarningColor yellow = new Gson().fromJson(storedColor("Yellow"), WarningColor.class);
        Intent intent = new Intent(context, AddEditWarningCardColorActivity.class)
                .putExtra("meltarex.intent.extra.diary_item", yellow);
        AddEditWarningCardColorActivity activity =
                Robolectric.buildActivity(AddEditWarningCardColorActivity.class, intent).setup().get();
        EditText limit = activity.findViewById(R.id.edtMaxLimit);
        assertEquals("3", limit.getText().toString());
        assertEquals("Edit warning card color", activity.getSupportActionBar().getTitle());

        limit.setText("5");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        JsonObject stored = storedColor("Yellow");
        assertEquals("5", stored.get("MaxLimit").getAsString());
        // The colour was not touched in the edit, so it keeps its stored value.
        assertEquals("#ffffeb3b", stored.get("Color").getAsString());
        assertEquals("Warning card color updated successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAColourPickedNothingIsStored() throws Exception {
        AddEditWarningCardColorActivity activity =
                Robolectric.buildActivity(AddEditWarningCardColorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtColorName)).setText("Blue card");
        ((EditText) activity.findViewById(R.id.edtMaxLimit)).setText("2");

        activity.findViewById(R.id.btnSave).performClick();
        waitForAnswers();

        // The refusal toast shows, and the server still holds its two colours.
        assertEquals("Please choose a color.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().getAsJsonArray("WarningCardColors").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        AddEditWarningCardColorActivity activity =
                Robolectric.buildActivity(AddEditWarningCardColorActivity.class).setup().get();
        // The network is removed after the screen opens, and only the name is filled before the
        // save.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.edtColorName)).setText("Blue card");

        activity.findViewById(R.id.btnSave).performClick();
        shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().getAsJsonArray("WarningCardColors").size());
        // Nothing reaches the server, and the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
