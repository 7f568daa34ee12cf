/*
 * Covers the teacher's notifications screen: the unread list, opening one, the filter dialog, a
 * category menu and a missing network. list() idles the main looper and lays out the RecyclerView
 * at a fixed size before every read, so its children reflect the latest adapter data. Tests wait
 * on the child count, since rows come from the server.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends ServerTest {

    @Before
    public void teacher() {
        // Teacher type 3 with teacher id 3 in school1; TeacherId, not UserId, is set here.
        session("UserTypeId", 3);
        session("TeacherId", "3");
        session("DbCon", "school1");
    }

    /** Started as the dashboard's notifications widget starts it. */
    private NotificationActivity start() {
        // Explicit intent with no extras, as the dashboard widget starts it.
        return Robolectric.buildActivity(NotificationActivity.class, new Intent(context, NotificationActivity.class)).setup().get();
    }

    private static RecyclerView list(NotificationActivity activity) {
        // Idling before layout lets posted adapter updates apply, so the children counted are
        // current.
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String message(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textNotification)).getText().toString();
    }

    @Test
    public void showsTheUnreadNotifications() throws Exception {
        NotificationActivity activity = start();
        // Only the one unread notification shows at first.
        waitFor(() -> list(activity).getChildCount() == 1);
        assertEquals("A new notice: Sports day", message(list(activity), 0));
    }

    @Test
    public void tappingOneMarksItReadAndOpensTheNotice() throws Exception {
        NotificationActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 1);
        // The notice notification opens the details for notice 1 with the Notice call source. The
        // stored entry must become IsRead true and, as the list holds only unread ones, the
        // adapter empties.
        list(activity).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("meltarex.intent.extra.ID", -1));
        assertEquals("Notice", started.getStringExtra("meltarex.intent.extra.CALL_FROM"));
        JsonObject stored = server.data().getAsJsonArray("Notifications").get(0).getAsJsonObject();
        waitFor(() -> stored.get("IsRead").getAsBoolean() && list(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void theFilterShowsAllNotifications() throws Exception {
        NotificationActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 1);
        // The fab opens a choice dialog whose position 2 is All; choosing it adds the read leave
        // notification as the second row and sets the bar title to Notifications(All).
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        waitFor(() -> list(activity).getChildCount() == 2);
        assertEquals("Your leave was approved", message(list(activity), 1));
        assertEquals("Notifications(All)", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aCategoryWithoutUnreadNotificationsShowsNoRecord() throws Exception {
        NotificationActivity activity = start();
        waitFor(() -> list(activity).getChildCount() == 1);
        // The leave menu item filters to leave notifications; none is unread, so the no-record
        // view shows and the adapter is empty.
        shadowOf(activity).clickMenuItem(R.id.action_leave);
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        // The toast is present as soon as setup returns, so the network check runs during
        // start-up.
        shadowOf((ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
