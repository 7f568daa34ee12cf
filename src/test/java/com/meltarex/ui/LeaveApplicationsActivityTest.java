/*
 * Tests applying for leave as a parent and as a teacher, against the ServerTest server. `logIn`
 * seeds a parent session for student 101 before each test. `start` builds the activity without an
 * Intent and waits until a known leave is on screen. `chooseType` opens the "LeaveType" dialog
 * fragment and taps one of its rows, and `pick` sets a date through the platform DatePickerDialog.
 * The tests fill in the form and apply, then read the stored record back from `server.data()`, or
 * check that a rejected form stored nothing.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A parent's Leave Form, as the dashboard's tile opens it (no extras): the child's own leaves. */
public class LeaveApplicationsActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        session("StudentId", "101");
        session("UserToken", "TK-501");
    }

    private LeaveApplicationsActivity start(String leaveShown) throws InterruptedException {
        // No Intent is passed, so the activity gets Robolectric's default one, without extras.
        LeaveApplicationsActivity activity = Robolectric.buildActivity(LeaveApplicationsActivity.class).setup().get();
        // The given text only appears once the server's leave list has arrived, so it marks the
        // end of loading.
        waitFor(() -> ScreenText.of(activity).contains(leaveShown));
        return activity;
    }

    /** Taps the leave type, then the type's row in the chooser that comes. */
    static void chooseType(LeaveApplicationsActivity activity, int row) throws InterruptedException {
        activity.findViewById(R.id.txtLeaveType).performClick();
        // The dialog fragment is added asynchronously, and its view exists only after creation, so
        // both must be non-null before the lookup below.
        waitFor(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("LeaveType");
            return dialog != null && dialog.getView() != null;
        });
        ViewGroup types = activity.getSupportFragmentManager().findFragmentByTag("LeaveType").getView().findViewById(R.id.layout_main);
        // The chooser shows exactly three types; by the assertions here, row 0 is "Casual leave"
        // and row 2 is "Medical leave".
        assertEquals(3, types.getChildCount());
        types.getChildAt(row).performClick();
    }

    private static void pick(LeaveApplicationsActivity activity, int dateView, int day) {
        activity.findViewById(dateView).performClick();
        // The cast relies on the click having just shown the platform date dialog as the latest
        // dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 3 means April: day 12 shows as "To: Apr 12, 2024"
        // and is stored as 04/12/2024.
        picker.updateDate(2024, 3, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted callbacks, so the date field's text is updated before the next
        // step reads it.
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    public void aParentAppliesForALeaveOfTheirChild() throws Exception {
        LeaveApplicationsActivity activity = start("Sick leave");
        // the child's pending leave shows without the staff's decision buttons
        assertFalse(ScreenText.of(activity).contains("Approve"));

        chooseType(activity, 0);
        assertEquals("Casual leave", ((TextView) activity.findViewById(R.id.txtLeaveType)).getText().toString());
        pick(activity, R.id.txtFromDate, 10);
        pick(activity, R.id.txtToDate, 12);
        assertEquals("To: Apr 12, 2024", ((TextView) activity.findViewById(R.id.txtToDate)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Cousin's wedding");
        activity.findViewById(R.id.btnApply).performClick();

        waitFor(() -> "Leave applied.".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // After applying, the list reloads; the wait ends when it holds two items, the new leave
        // among them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A successful application clears the reason field.
        assertEquals("", ((TextView) activity.findViewById(R.id.edtReason)).getText().toString());
        assertTrue(ScreenText.of(activity).contains("Cousin's wedding"));
        JsonArray leaves = server.data().getAsJsonArray("StudentLeaveRequests");
        // The newest request is the last element of the stored array.
        JsonObject leave = leaves.get(leaves.size() - 1).getAsJsonObject();
        assertEquals(101, leave.get("StudentId").getAsInt());
        assertEquals("Casual leave", leave.get("ReasonNew").getAsString());
        assertEquals("Cousin's wedding", leave.get("Reason").getAsString());
        // Only the first ten characters, the MM/dd/yyyy date, are compared, whatever follows them.
        assertEquals("04/10/2024", leave.get("DateFrom").getAsString().substring(0, 10));
        assertEquals("04/12/2024", leave.get("DateTo").getAsString().substring(0, 10));
        // 10 through 12 April counts inclusively: 12 − 10 + 1 = 3 days.
        assertEquals(3, leave.get("TotalDays").getAsInt());
        // A new request is stored with Status 0, the pending state; the summary tests show 1 for
        // approved and 2 for rejected.
        assertEquals(0, leave.get("Status").getAsInt());
    }

    @Test
    public void aTeacherAppliesForTheirOwnLeave() throws Exception {
        // These values overwrite the parent session from `logIn`, making this user teacher 2.
        session("UserTypeId", 3);
        session("TeacherId", "2");
        LeaveApplicationsActivity activity = start("Wedding in the family");
        assertFalse(ScreenText.of(activity).contains("Approve"));
        // No dates are picked before applying, and the stored leave then counts one day.
        chooseType(activity, 2);
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Eye surgery");
        activity.findViewById(R.id.btnApply).performClick();

        waitFor(() -> "Leave applied.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray leaves = server.data().getAsJsonArray("TeacherLeaveRequests");
        JsonObject leave = leaves.get(leaves.size() - 1).getAsJsonObject();
        assertEquals("Vikram Shah", leave.get("TeacherName").getAsString());
        assertEquals("Medical leave", leave.get("LeaveType").getAsString());
        assertEquals("Eye surgery", leave.get("ReasonDetail").getAsString());
        assertEquals(1, leave.get("TotalDays").getAsInt());
    }

    @Test
    public void aLeaveNeedsItsType() throws Exception {
        LeaveApplicationsActivity activity = start("Sick leave");
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Fever");
        activity.findViewById(R.id.btnApply).performClick();
        assertEquals("Please choose the leave type.", ShadowToast.getTextOfLatestToast());
        // The store still holds its three student requests, so nothing was sent without a type.
        assertEquals(3, server.data().getAsJsonArray("StudentLeaveRequests").size());
    }
}
