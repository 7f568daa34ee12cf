/*
 * Tests the warning card colour list: WarningCardColorActivity loads the colours from the server
 * into a RecyclerView whose rows each have a delete and an edit button, and an add button opens
 * AddEditWarningCardColorActivity. Every test starts from the session set in logIn and the seeded
 * colours Yellow and Red. Row views exist only after a layout pass, so list() measures and lays
 * out the RecyclerView on each call, and rows read after a reload show the new data. The edit test
 * runs the form itself and hands its result back; one test checks that nothing loads with no
 * network.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.WarningColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WarningCardColorActivityTest extends ServerTest {

    /**
     * Runs before each test, so every test starts with this session.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    /** As Settings' "Warning card colours" starts it: no extras. */
    private WarningCardColorActivity start() {
        return Robolectric.buildActivity(WarningCardColorActivity.class).setup().get();
    }

    /**
     * Lays the list out again on every call: after the adapter changes, a new layout pass is what
     * rebinds the row views, so callers fetch rows through this rather than keep earlier views.
     */
    private static RecyclerView list(WarningCardColorActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerColors);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String name(WarningCardColorActivity activity, int row) {
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.txtColorName)).getText().toString();
    }

    @Test
    public void theColoursShowWithTheirLimits() throws Exception {
        WarningCardColorActivity activity = start();
        // Two rows means both seeded colours have been bound.
        waitFor(() -> list(activity).getChildCount() == 2);
        assertEquals("Yellow", name(activity, 0));
        assertEquals("3", ((TextView) list(activity).getChildAt(0).findViewById(R.id.txtMaxLimit)).getText().toString());
        assertEquals("Red", name(activity, 1));
    }

    @Test
    public void aColourIsDeletedAfterConfirming() throws Exception {
        WarningCardColorActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The message names the colour of the row whose delete was clicked.
        assertEquals("Delete the colour Yellow?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "Warning card color Yellow deleted.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list(activity).getChildCount() == 1);
        assertEquals("Red", name(activity, 0));
        // Yellow is gone from the server's data, and the colour left is Red, id 2.
        assertEquals(1, server.data().getAsJsonArray("WarningCardColors").size());
        assertEquals("2", server.data().getAsJsonArray("WarningCardColors").get(0).getAsJsonObject().get("WCardColorId").getAsString());
        // The row that moved up deletes its own colour.
        list(activity).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Row 0 is now Red, so the dialog must name Red; a row that kept its old item would ask
        // about Yellow again.
        assertEquals("Delete the colour Red?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anEditedColourShowsItsNewNameOnReturn() throws Exception {
        WarningCardColorActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        list(activity).getChildAt(1).findViewById(R.id.imgEdit).performClick();
        // Row 1's edit starts the form with Red as a WarningColor parcelable under diary_item, id
        // 2.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditWarningCardColorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", ((WarningColor) edit.getParcelableExtra("meltarex.intent.extra.diary_item")).getColorId());

        // The form is built from that same intent, so it opens holding Red.
        AddEditWarningCardColorActivity form = Robolectric.buildActivity(AddEditWarningCardColorActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.edtColorName)).setText("Crimson");
        form.findViewById(R.id.btnSave).performClick();
        waitFor(form::isFinishing);
        // receiveResult delivers RESULT_OK as if the form had returned; the list must then reload
        // to show Crimson in row 1.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);

        waitFor(() -> list(activity).getChildCount() == 2 && "Crimson".equals(name(activity, 1)));
    }

    @Test
    public void theAddButtonOpensAnEmptyColourForm() {
        WarningCardColorActivity activity = start();
        activity.findViewById(R.id.btnAddColor).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditWarningCardColorActivity.class.getName(), add.getComponent().getClassName());
        // A new colour is started with no diary_item extra at all.
        assertFalse(add.hasExtra("meltarex.intent.extra.diary_item"));
    }

    @Test
    public void offlineNothingIsAsked() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WarningCardColorActivity activity = start();
        // Runs whatever was posted to the main looper before checking that the toast was shown and
        // the adapter is still empty.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
