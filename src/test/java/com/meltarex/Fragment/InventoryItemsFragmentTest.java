/*
 * Tests the inventory screen that a teacher opens with no extras. Items issued to the session's
 * user load from the test server, a filter dialog narrows them to consumable items or back to all,
 * scrolling loads a second page, and returning from a fragment over the list or leaving early does
 * not fail. logIn sets a teacher session, and start adds the user id before building the activity.
 * rows lays out the list in a 1080 by 600 box, and filter opens the dialog from the fab and clicks
 * one choice.
 */
package com.meltarex.Fragment;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.InventoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InventoryItemsFragmentTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("UserToken", "tok3");
    }

    /** As the teacher dashboard's "Inventory" starts its screen: no extras. */
    private InventoryActivity start(String userId) {
        session("UserId", userId);
        return Robolectric.buildActivity(InventoryActivity.class).setup().get();
    }

    private static RecyclerView rows(InventoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // The box is 600 tall, shorter than the other lists here, so a page of 20 rows overflows
        // it and scrollBy has room to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list;
    }

    private static String name(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.txtItemName)).getText().toString();
    }

    private static void filter(InventoryActivity activity, int choice) {
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The fab opens an AlertDialog list, which getLatestDialog finds once the looper has run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position and id are both the choice index. As the calls below show, 0 means All
        // items and 1 means Consumable.
        dialog.getListView().performItemClick(null, choice, choice);
        // Idling again lets the click close the dialog and start the new request.
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    public void aTeacherSeesTheItemsIssuedToHer() throws Exception {
        InventoryActivity activity = start("T2");
        assertEquals("Inventory", activity.getSupportActionBar().getTitle());
        waitFor(() -> rows(activity).getChildCount() == 3);
        assertEquals("Whiteboard markers", name(rows(activity), 0));
        assertEquals("Quantity - 10", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.txtItemQuantity)).getText().toString());
        assertEquals("Non-consumable", ((TextView) rows(activity).getChildAt(1).findViewById(R.id.txtItemKind)).getText().toString());
    }

    @Test
    public void theFilterNarrowsTheListAndBringsItBack() throws Exception {
        InventoryActivity activity = start("T1");
        waitFor(() -> rows(activity).getChildCount() == 1);

        filter(activity, 1); // Consumable: T1 has none
        // User T1 has no consumable items, so the list is hidden and relative_no_record shows
        // "Items not found."
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerPreviousWork).getVisibility());
        assertEquals("Items not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());

        filter(activity, 0); // All items
        waitFor(() -> rows(activity).getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerPreviousWork).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals("Projector remote", name(rows(activity), 0));
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        // Adds 25 items (ids 101 to 125) for user T9, so that a first page of 20 and a second page
        // of 5 can be checked.
        for (int id = 101; id <= 125; id++) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", id);
            item.addProperty("TeacherId", "T9");
            item.addProperty("ItemName", "Notebook " + id);
            item.addProperty("Quantity", 1);
            item.addProperty("IssueDate", "2024-07-01");
            item.addProperty("Consumable", true);
            server.data().getAsJsonArray("IssuedItems").add(item);
        }
        InventoryActivity activity = start("T9");
        // Only the first page of 20 is loaded at start.
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 20);

        // Scrolling far past the end reaches the last row, which loads the next page: 20 + 5 = 25.
        rows(activity).scrollBy(0, 100_000);
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 25);
        // A second scroll to the end must add nothing. After the loading dialog closes, the count
        // is still 25 and the last row is Notebook 125.
        rows(activity).scrollBy(0, 100_000);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = rows(activity);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Notebook 125", name(list, list.getChildCount() - 1));
    }

    @Test
    public void backFromAScreenOverItTheListShowsFromTheStart() throws Exception {
        InventoryActivity activity = start("T2");
        waitFor(() -> rows(activity).getChildCount() == 3);
        // All pending answers finish before the back-stack steps, so the count checked later comes
        // only from the return.
        waitForAnswers();
        // A blank fragment replaces the inventory fragment on the back stack and is then popped,
        // so the list's view is rebuilt. It must show the same 3 rows, not duplicates.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameInventory, new Fragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForAnswers();
        assertEquals(3, rows(activity).getChildCount());
    }

    @Test
    public void leavingBeforeTheItemsArriveIsHarmless() throws Exception {
        session("UserId", "T2");
        // The server answers once the screen is left.
        synchronized (server.data()) {
            // The whole lifecycle, from setup to destroy, runs before the answer can arrive. The
            // test passes if delivering it afterwards throws nothing.
            Robolectric.buildActivity(InventoryActivity.class).setup().pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void withoutANetworkNothingIsAsked() throws Exception {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        InventoryActivity activity = start("T2");
        // The sleep gives any background request time to start, and idling runs posted callbacks.
        // An empty adapter and no dialog then show that no request was made.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(0, rows(activity).getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
