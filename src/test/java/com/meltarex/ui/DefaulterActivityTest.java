/*
 * Exercises the fee-defaulter screen. The session is seeded as a logged-in user of type 8, the
 * activity starts with no extras, and the RecyclerView is measured and laid out by hand so its
 * rows exist as child views. One test ticks a row and sends reminders, then reads the notices the
 * server stored. The other presses notify with nothing ticked and checks that no notice was
 * stored.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The fee defaulters, opened as the dashboards' "Defaulters" tile opens it: no extras. */
public class DefaulterActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 8);
    }

    private DefaulterActivity start() {
        return Robolectric.buildActivity(DefaulterActivity.class, new Intent(context, DefaulterActivity.class)).setup().get();
    }

    private static RecyclerView rows(DefaulterActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Outside a real window the RecyclerView gets no layout pass, so it has no child views
        // until it is measured and laid out; the 1080 by 1920 size holds both rows the tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTickedDefaultersParentsAreReminded() throws Exception {
        DefaulterActivity activity = start();
        // rows() is called inside the condition, so each check lays the list out again and picks
        // up rows bound after the server answers.
        waitFor(() -> rows(activity).getChildCount() == 2);
        View row = rows(activity).getChildAt(1);
        assertEquals("Kabir Das", text(row, R.id.txtName));
        assertEquals("5-A", text(row, R.id.txtClass));
        assertEquals("Due date :07/15/2024", text(row, R.id.txtDueDate));
        assertEquals("Amount :6500.5", text(row, R.id.txtAmount));

        // Ticking row 1 selects Kabir Das alone, so the toast reports one parent and exactly one
        // notice, for student 103, lands in DefaulterNotices.
        row.findViewById(R.id.chkSelect).performClick();
        activity.findViewById(R.id.btnNotify).performClick();
        waitFor(() -> "Reminder sent to 1 parent.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray notices = server.data().getAsJsonArray("DefaulterNotices");
        assertEquals(1, notices.size());
        assertEquals(103, notices.get(0).getAsJsonObject().get("StudentId").getAsInt());
    }

    @Test
    public void notifyWithNoneTickedAsksForOne() throws Exception {
        DefaulterActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        activity.findViewById(R.id.btnNotify).performClick();
        assertEquals("Please select at least one defaulter.", ShadowToast.getTextOfLatestToast());
        // The server's DefaulterNotices array stays empty when the validation toast fires.
        assertEquals(0, server.data().getAsJsonArray("DefaulterNotices").size());
    }
}
