/*
 * Tests the leave summary screen for an admin (user type 1) and a class in-charge teacher (user
 * type 3). `start` seeds the session and adds the CALL_FROM extra when one is given. `rows` waits
 * for the list to exist with a given count, and `laidOut` then measures it so every row is bound.
 * `text` reads a view from the holder at an adapter position, and `stored` reads a record back
 * from the server's data. The tests approve and reject leaves, switch between the teacher's two
 * tabs, open the dialer, and run offline.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LeaveSummaryActivityTest extends ServerTest {

    /** As the dashboards start it: CALL_FROM "Student", "Teacher" or none. */
    private LeaveSummaryActivity start(int userType, String teacherId, String callFrom) {
        session("UserTypeId", userType);
        session("TeacherId", teacherId);
        session("DbCon", "school1");
        Intent intent = new Intent(context, LeaveSummaryActivity.class);
        // A null callFrom leaves the extra out entirely; in that case, for a teacher, the title
        // reads "Leave Summary" and two tabs are shown.
        if (callFrom != null) {
            intent.putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
        }
        return Robolectric.buildActivity(LeaveSummaryActivity.class, intent).setup().get();
    }

    /** The shown list, once it holds count rows, laid out. */
    private static RecyclerView rows(LeaveSummaryActivity activity, int count) throws InterruptedException {
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerLeaves);
            // The list is looked up again on every poll and may not be in the layout yet, hence
            // the null check.
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return laidOut(activity);
    }

    private static RecyclerView laidOut(LeaveSummaryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerLeaves);
        // EXACTLY specs force the size. The 4000-pixel height gives room for every row to be
        // bound, so `findViewHolderForAdapterPosition` finds each holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The holder lookup returns null for a position that is not laid out, so this needs
        // `laidOut` to have run since the last data change.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private JsonObject stored(String table, int index) {
        return server.data().getAsJsonArray(table).get(index).getAsJsonObject();
    }

    @Test
    public void theAdminApprovesAPendingStudentLeave() throws Exception {
        LeaveSummaryActivity activity = start(1, "", "Student");
        assertEquals("Student Leaves", activity.getSupportActionBar().getTitle());
        RecyclerView list = rows(activity, 3);
        assertEquals("Asha Menon", text(list, 0, R.id.txtStudentName));
        assertEquals("Pending", text(list, 0, R.id.txtStatus));
        assertEquals("Approved", text(list, 1, R.id.txtStatus));
        // An already approved row hides its approve/reject controls; only pending rows offer them.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutApproveReject).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtApprove).performClick();
        waitFor(() -> "Leave approved.".equals(ShadowToast.getTextOfLatestToast()));
        // Approving stores Status 1 on the first student request.
        assertEquals(1, stored("StudentLeaveRequests", 0).get("Status").getAsInt());
        // `laidOut` runs on every poll so the rebound row shows the updated status text.
        waitFor(() -> "Approved".equals(text(laidOut(activity), 0, R.id.txtStatus)));
    }

    @Test
    public void theAdminRejectsATeachersLeave() throws Exception {
        LeaveSummaryActivity activity = start(1, "", "Teacher");
        assertEquals("Teacher Leaves", activity.getSupportActionBar().getTitle());
        RecyclerView list = rows(activity, 2);
        assertEquals("Vikram Shah", text(list, 0, R.id.txtTeacherName));
        assertEquals("Casual leave", text(list, 0, R.id.txtLeaveType));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtReject).performClick();
        waitFor(() -> "Leave rejected.".equals(ShadowToast.getTextOfLatestToast()));
        // Rejecting stores Status 2 on the first teacher request.
        assertEquals(2, stored("TeacherLeaveRequests", 0).get("Status").getAsInt());
    }

    @Test
    public void aClassInChargeSeesTheirClassAndTheirOwnLeavesInTwoTabs() throws Exception {
        LeaveSummaryActivity activity = start(3, "3", null);
        assertEquals("Leave Summary", activity.getSupportActionBar().getTitle());
        assertEquals("Arjun Menon", text(rows(activity, 1), 0, R.id.txtStudentName));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling runs the tab change before `rows` polls the list again for the teacher's own
        // leaves.
        ShadowLooper.idleMainLooper();
        assertEquals("Meera Iyer", text(rows(activity, 1), 0, R.id.txtTeacherName));
    }

    @Test
    public void theApplicantsNumberOpensTheDialer() throws Exception {
        LeaveSummaryActivity activity = start(1, "", "Student");
        // Row 2's contact area is what starts the dialer, with that applicant's number.
        rows(activity, 3).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutContact).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed as a tel: URI with ACTION_DIAL, which opens the dialer without
        // placing a call.
        assertEquals("tel:9811111102", dial.getDataString());
    }

    @Test
    public void withoutANetworkItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LeaveSummaryActivity activity = start(1, "", "Student");
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, the list exists but its adapter stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerLeaves)).getAdapter().getItemCount());
    }
}
