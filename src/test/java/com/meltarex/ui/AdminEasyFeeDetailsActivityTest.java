/*
 * Drives AdminEasyFeeDetailsActivity, which takes a student's admission code and lists the
 * payments received on its first tab and what is still due on its second. The code can be typed
 * and confirmed with the done button. It can also arrive with the intent, in which case the field
 * is locked and the lookup starts at once. Both tabs fill the same RecyclerView, so the text
 * helper reads rows from whichever tab is showing.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Staff look up a student's easy-fee payments and dues by admission code. */
public class AdminEasyFeeDetailsActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "token-1");
    }

    private AdminEasyFeeDetailsActivity start(Intent intent) {
        return Robolectric.buildActivity(AdminEasyFeeDetailsActivity.class, intent).setup().get();
    }

    private static RecyclerView list(AdminEasyFeeDetailsActivity activity) {
        return activity.findViewById(R.id.recyclerPreviousWork);
    }

    /** The text of view id in row i of the shown list, laid out. */
    private static String text(AdminEasyFeeDetailsActivity activity, int i, int id) {
        // Measuring and laying out at a fixed size makes the view holders exist, so a row can be
        // found by adapter position.
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypedAdmissionCodeListsThePaymentsReceived() throws Exception {
        // As the dashboard's "Fee Details" item starts it: no admission code.
        AdminEasyFeeDetailsActivity activity = start(new Intent(context, AdminEasyFeeDetailsActivity.class));
        ((EditText) activity.findViewById(R.id.edtNo)).setText("A-101");
        // The done button starts the lookup of the typed code; the two payments arrive later,
        // hence the wait.
        activity.findViewById(R.id.done).performClick();

        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Student Name: Asha Menon",
                ((TextView) activity.findViewById(R.id.txtStudentName)).getText().toString());
        assertEquals("Date: Apr 10, 2024", text(activity, 0, R.id.txtDate));
        // The amount follows "Payment:", two spaces and the rupee sign.
        assertEquals("Payment:  \u20B9 8000", text(activity, 0, R.id.txtPayment));
        // The receipt view's id is used as it stands.
        assertEquals("Receipt No: R-1001", text(activity, 0, R.id.txtRecieptNo));
        assertEquals("Date: Jul 08, 2024", text(activity, 1, R.id.txtDate));
    }

    @Test
    public void openedForAStudentItShowsWhatIsDueOnTheSecondTab() throws Exception {
        // As the student list's menu starts it: the code comes with the intent and locks the field.
        AdminEasyFeeDetailsActivity activity = start(new Intent(context, AdminEasyFeeDetailsActivity.class)
                .putExtra("meltarex.intent.extra.Student Admission Code", "A-502"));
        // A code that comes with the intent disables the field, so it cannot be changed.
        assertFalse(activity.findViewById(R.id.edtNo).isEnabled());
        // A-502 has paid nothing yet.
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.recyclerPreviousWork).getVisibility() == View.GONE);

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab loads what is due and shows the list again, this time with a
        // single row.
        waitFor(() -> list(activity).getVisibility() == View.VISIBLE && list(activity).getAdapter().getItemCount() == 1);
        // The due amount is read from the row's txt_freeTeachers view.
        assertEquals("18000", text(activity, 0, R.id.txt_freeTeachers));
    }

    @Test
    public void anEmptyAdmissionCodeIsRefused() {
        AdminEasyFeeDetailsActivity activity = start(new Intent(context, AdminEasyFeeDetailsActivity.class));
        // With the field empty, done is refused before any lookup; idling the looper lets the
        // toast post.
        activity.findViewById(R.id.done).performClick();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals("Please enter admission code.", ShadowToast.getTextOfLatestToast());
        // No lookup ran, so the list stays empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
