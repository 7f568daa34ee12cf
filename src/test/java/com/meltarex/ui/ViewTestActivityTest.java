/*
 * Opens ViewTestActivity as the schedule screen does, with the test's start link, schedule,
 * subject and class ids and a can-join flag, then checks its RecyclerView of sittings. The list is
 * measured and laid out by hand before rows are read. A sitting's detail link then either starts
 * an activity on the test's full address or, when joining is not allowed, shows a toast and starts
 * nothing.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A scheduled test's sittings, opened by staff from OnlineScheduleActivity's "View Test". */
public class ViewTestActivityTest extends ServerTest {

    /**
     * Sets the session values the detail address is built from: SchoolCode and UserToken are
     * appended to the Link extra.
     */
    private ViewTestActivity open(boolean canJoin) {
        session("DbCon", "mgs2026");
        session("UserTypeId", 3);
        session("SchoolCode", "MGS");
        session("UserToken", "tok");
        Intent fromSchedule = new Intent(context, ViewTestActivity.class)
                .putExtra("meltarex.intent.extra.Link", "OnlineTest/Start/52")
                .putExtra("meltarex.intent.extra.SCHEDULE_ID", 52)
                .putExtra("meltarex.intent.extra.SUBID", 4)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra(util.AppUtils.EXTRA_CAN_JOIN, canJoin);
        return Robolectric.buildActivity(ViewTestActivity.class, fromSchedule).setup().get();
    }

    /**
     * Waits for both sittings, then lays the list out at a fixed 1080x1920 size; a RecyclerView
     * creates its row views only during layout, so without this getChildAt would return null.
     */
    private static RecyclerView rows(ViewTestActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theSittingsShowWithMarksAndTheDetailOpensTheTest() throws Exception {
        ViewTestActivity activity = open(true);
        RecyclerView list = rows(activity);
        View first = list.getChildAt(0);
        assertEquals("Grammar quiz - sitting 1", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Obtained Marks - 18/20", ((TextView) first.findViewById(R.id.txtMarkObtained)).getText().toString());
        // Only the first sitting offers a detail link; the second row's is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txtDetail).getVisibility());

        first.findViewById(R.id.txtDetail).performClick();
        // The address is base URL + Link + /SchoolCode/UserToken, so OnlineTest/Start/52 becomes
        // OnlineTest/Start/52/MGS/tok.
        assertEquals(server.baseUrl() + "OnlineTest/Start/52/MGS/tok", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTestNotYetOverCanNotBeOpened() throws Exception {
        ViewTestActivity activity = open(false);
        rows(activity).getChildAt(0).findViewById(R.id.txtDetail).performClick();

        // With EXTRA_CAN_JOIN false the same click shows this toast, and the null below confirms
        // no activity was started.
        assertEquals("This test can not be opened now.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
