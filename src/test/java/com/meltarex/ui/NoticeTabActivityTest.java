/*
 * Covers the tabbed notice screen in three uses: an admin viewing a teacher's notices to one
 * timetable class, a teacher opening one of them, and the teacher dashboard. Each test builds the
 * screen from a different set of intent extras and selects a tab or keeps the first. It then waits
 * for the previous notices list to fill and checks the text on screen, or the details screen a row
 * starts.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An admin's view of the notices a teacher sent to the class of a timetable entry (PreviousNoticeFragment). */
public class NoticeTabActivityTest extends ServerTest {

    @Before
    public void admin() {
        session("UserTypeId", 1);
        session("UserId", "9");
        session("DbCon", "school1");
    }

    private NoticeTabActivity start(int teacherClassId) {
        // The teacher class id picks the timetable entry; the teacher, class and source extras say
        // whose notices and which class, and the date flag is set true.
        Intent intent = new Intent(context, NoticeTabActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                .putExtra("meltarex.intent.extra.TEACHER_ID", "1")
                .putExtra("meltarex.intent.extra.USer_TEACHER_ID", "1")
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("extra_activity_from", "AdminTeacherNotice")
                .putExtra("meltarex.intent.extra.DATE", true);
        return Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
    }

    /** Notice 1 carries a PDF, as the notice form posts its files. */
    static void attachCircular(JsonObject data) {
        // One file record with a path and type pdf, set as notice 1's NoticeImages array, gives
        // the details screen one attachment.
        JsonObject file = new JsonObject();
        file.addProperty("FilePath", "circular.pdf");
        file.addProperty("TypeOfFile", "pdf");
        JsonArray files = new JsonArray();
        files.add(file);
        data.getAsJsonArray("Notices").get(0).getAsJsonObject().add("NoticeImages", files);
    }

    @Test
    public void aTeachersPreviousNoticeOpensWithItsAttachment() throws Exception {
        // These override the admin session, so teacher 1 of school MGS opens the screen.
        session("UserTypeId", 3);
        session("UserId", "1");
        session("SchoolCode", "MGS");
        attachCircular(server.data());
        // As a timetable period's Notice opens it.
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, new Intent(context, NoticeTabActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51).putExtra("meltarex.intent.extra.DATE", true)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The list exists only once the second tab's content is built, so the view, its adapter
        // and the count are each checked before use.
        waitFor(() -> {
            RecyclerView shown = activity.findViewById(R.id.recyclerPreviousWork);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Measure and layout turn the row into a child that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        // The details screen is built from the exact intent the row started, and its llImage holds
        // one view for the one attached PDF.
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.llImage)).getChildCount());
    }

    @Test
    public void theListShowsTheTeachersNoticesToTheClass() throws Exception {
        // Timetable entry 51 holds one notice, the sports day notice.
        NoticeTabActivity activity = start(51);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // After the first rows arrive, the count must be exactly 1.
        assertEquals(1, list.getAdapter().getItemCount());
        String shown = ScreenText.of(activity);
        assertTrue(shown, shown.contains("Sports day"));
    }

    @Test
    public void fromTheDashboardThePreviousTabShowsTheNoticesTheAdminSent() throws Exception {
        // With only the dashboard flag set, admin 1's sent notices show in the previous tab.
        session("UserId", "1");
        Intent intent = new Intent(context, NoticeTabActivity.class).putExtra("meltarex.intent.extra.IS_TEACHER_DASHBORAD", true);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> ScreenText.of(activity).contains("Sports day"));
    }
}
