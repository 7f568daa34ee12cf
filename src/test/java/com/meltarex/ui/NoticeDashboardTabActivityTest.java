/*
 * Covers the teacher's two notice tabs held in a ViewPager, one for notices to the teacher and one
 * for notices to the teacher's class. The list helper lays out the pager and returns the list on
 * the page whose left edge matches the scroll position, which is the page on show. bothLoaded
 * waits until both pages hold their single notice, so no request is still running when a test
 * asserts. The tests open a notice's details, page through a list after a failed request, leave
 * before answers arrive and start with no network.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notice lists addressed to a teacher (NoticeForMeListFragment) and to the teacher's entity (MyNoticeListFragment). */
public class NoticeDashboardTabActivityTest extends ServerTest {

    @Before
    public void teacher() {
        session("UserTypeId", 3);
        session("UserId", "3");
        session("DbCon", "school1");
        session("Entity", "Class");
        session("EntityId", "5");
    }

    private NoticeDashboardTabActivity start() {
        // Started by an explicit intent with no extras.
        return Robolectric.buildActivity(NoticeDashboardTabActivity.class, new Intent(context, NoticeDashboardTabActivity.class)).setup().get();
    }

    /** The list of the tab on show. */
    private static RecyclerView list(NoticeDashboardTabActivity activity) {
        // Idling the main looper first lets pending page and adapter work finish before the
        // measure and layout pass.
        ShadowLooper.shadowMainLooper().idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on show starts where the pager is scrolled: with a width of 1080, page 1
            // sits at left 1080 once the pager has scrolled there.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.recyclerPreviousWork);
            }
        }
        // Null while no page sits at the scroll position, which callers check before using the
        // list.
        return null;
    }

    /** Both tabs' lists have their one notice, so no request is left running. */
    private static boolean bothLoaded(NoticeDashboardTabActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        int loaded = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerPreviousWork);
            // Counts pages whose adapter holds exactly one item; both must, since each tab has one
            // notice in the seeded data.
            loaded += list.getAdapter().getItemCount() == 1 ? 1 : 0;
        }
        return loaded == 2;
    }

    private static String title(RecyclerView list) {
        // Reads the title of the first laid-out row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.txt_titile)).getText().toString();
    }

    @Test
    public void aNoticeForTheTeacherOpensInTheDetails() throws Exception {
        NoticeDashboardTabActivity activity = start();
        // Waiting for one shown child and for both tabs means the other tab's late answer cannot
        // change what is checked.
        waitFor(() -> list(activity) != null && list(activity).getChildCount() == 1 && bothLoaded(activity));
        assertEquals("Staff meeting", title(list(activity)));
        list(activity).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Staff meeting", started.getStringExtra("meltarex.intent.extra.TITLE"));
        assertEquals(41, started.getIntExtra("meltarex.intent.extra.WORK_ID", -1));
        // The notice date reaches the details screen as month, day and year.
        assertEquals("Jan 15, 2026", started.getStringExtra("meltarex.intent.extra.SELECTED_DATE"));
    }

    @Test
    public void aNoticeToTheTeachersClassOpensInTheDetails() throws Exception {
        NoticeDashboardTabActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        waitFor(() -> list(activity) != null && list(activity).getChildCount() == 1 && bothLoaded(activity));
        assertEquals("Sports day", title(list(activity)));
        list(activity).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Sports day", started.getStringExtra("meltarex.intent.extra.TITLE"));
        assertEquals(1, started.getIntExtra("meltarex.intent.extra.WORK_ID", -1));
    }

    @Test
    public void leavingBeforeEmptyListsArriveIsHarmless() throws Exception {
        // Class 6-B and user 99 have no notices.
        session("EntityId", "6");
        session("UserId", "99");
        // The server answers once the screen is left.
        synchronized (server.data()) {
            ActivityController<NoticeDashboardTabActivity> controller = Robolectric.buildActivity(NoticeDashboardTabActivity.class, new Intent(context, NoticeDashboardTabActivity.class)).setup();
            controller.pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        JsonObject staffMeeting = server.data().getAsJsonArray("UserNotices").get(0).getAsJsonObject();
        // 24 copies with ids 101 to 124 plus the seeded notice give 25 notices for the teacher,
        // and the first page shows 20.
        for (int id = 101; id <= 124; id++) {
            JsonObject notice = staffMeeting.deepCopy();
            notice.addProperty("WorkId", id);
            notice.addProperty("Title", "Notice " + id);
            server.data().getAsJsonArray("UserNotices").add(notice);
        }
        NoticeDashboardTabActivity activity = start();
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == 20);
        // Waiting for all answers leaves no request in flight when the server is made unreachable.
        waitForAnswers();
        RecyclerView list = list(activity);

        scrollToTheEndOnceWithoutTheServer(list);
        // The failed page must be asked for again on the next scroll, bringing the last 5 for 25.
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void withoutNetworkItSaysSo() {
        // With no active network, the warning toast is already shown when setup returns.
        shadowOf((ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
