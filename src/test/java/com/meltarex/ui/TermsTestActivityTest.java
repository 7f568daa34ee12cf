/*
 * Exercises TermsTestActivity as an admin of the school1 database, started with no extras as
 * Settings starts it. Each test waits until the recycler shows both classes, then works a row's
 * dot popup through pick, which finds the popup's ListView and clicks an item by its shown index.
 * Results are read from row texts, confirmation dialogs, toasts, started intents and the
 * ClassTerms entries in the server data. An offline case checks that no rows are loaded.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.DiaryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsTestActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Set before each test, so every start() builds the activity with this admin session.
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    /** As Settings' "Terms test" starts it: no extras. */
    private TermsTestActivity start() {
        return Robolectric.buildActivity(TermsTestActivity.class).setup().get();
    }

    private static RecyclerView list(TermsTestActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerTerms);
        // Measuring and laying out the list by hand makes the RecyclerView create and attach its
        // rows, which getChildCount and getChildAt then read; it is redone on every call, so rows
        // bound after new data are laid out as well.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens row's dot menu and picks its shown item at index. */
    private static void pick(TermsTestActivity activity, int row, int index) {
        // row is an index among attached children; with both rows attached it follows adapter
        // order.
        list(activity).getChildAt(row).findViewById(R.id.btn_dot).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The popup's content view may wrap its ListView, so findList searches the view tree for
        // it.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick with a null view and id 0 still calls the list's item-click listener
        // for that position, and that listener is what picks the menu item.
        menu.performItemClick(null, index, 0);
        ShadowLooper.shadowMainLooper().idle();
    }

    private static ListView findList(View view) {
        // Returns the first ListView in depth-first order, or null if there is none; a view that
        // is not a group ends the loop at once through the instanceof in its condition.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private JsonObject classTerm(String className) {
        // Returns the first class entry with exactly this name, or null, in which case the
        // caller's get() throws NullPointerException.
        for (JsonElement t : server.data().getAsJsonArray("ClassTerms")) {
            if (t.getAsJsonObject().get("ClassName").getAsString().equals(className)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void eachClassShowsWhetherItsMarksAreUploadedAndItsResultDeclared() throws Exception {
        TermsTestActivity activity = start();
        // Polls because the rows arrive from a server answer after setup returns.
        waitFor(() -> list(activity).getChildCount() == 2);
        View row = list(activity).getChildAt(1);
        assertEquals("Class Name: 6-B", text(row, R.id.txtClassName));
        assertEquals("Uploaded: Yes", text(row, R.id.txtUploaded));
        assertEquals("Result Declared: No", text(row, R.id.txtResultDeclared));
        // Row 0, the other class, is already declared.
        assertEquals("Result Declared: Yes", text(list(activity).getChildAt(0), R.id.txtResultDeclared));
    }

    @Test
    public void declaringAResultAfterConfirmingMarksItDeclared() throws Exception {
        TermsTestActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        pick(activity, 1, 2); // 6-B: Detail, Prepare report card, Declare result

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the class; the declaration is sent only after the positive
        // button.
        assertEquals("Declare the result of 6-B?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both conditions are polled together, so the row is checked after its refresh and not
        // just once the toast appears.
        waitFor(() -> "The result of 6-B is declared.".equals(ShadowToast.getTextOfLatestToast())
                && "Result Declared: Yes".equals(text(list(activity).getChildAt(1), R.id.txtResultDeclared)));
        // The flag is read from the server data, which shows the change reached the server and not
        // only the screen.
        assertTrue(classTerm("6-B").get("IsResultDeclared").getAsBoolean());
    }

    @Test
    public void preparingTheReportCardsOfAClass() throws Exception {
        TermsTestActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        // Index 1 prepares the report cards; the test presses no confirmation here before the
        // toast.
        pick(activity, 1, 1);

        waitFor(() -> "Report cards of 6-B are prepared.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(classTerm("6-B").get("ReportCardsPrepared").getAsBoolean());
    }

    @Test
    public void theDetailOpensTheTermDetailOfThatClassAndTerm() throws Exception {
        TermsTestActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 2);
        pick(activity, 0, 0);

        // getNextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltarex.ui.TermTestDetailActivity", detail.getComponent().getClassName());
        // Row 0 passes term id 1 as an int extra, along with its DiaryItem parcel for class 5-A.
        assertEquals(1, detail.getIntExtra("meltarex.intent.extra.ID", 0));
        assertEquals("5-A", ((DiaryItem) detail.getParcelableExtra("meltarex.intent.extra.diary_item")).getClassName());
    }

    @Test
    public void offlineNothingIsAsked() {
        // With no active network set before start, the activity finds no connection while it is
        // being created.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TermsTestActivity activity = start();
        // Runs posted main-thread work so any toast shown during startup is recorded.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The adapter exists but holds no items, so no answer was applied.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
