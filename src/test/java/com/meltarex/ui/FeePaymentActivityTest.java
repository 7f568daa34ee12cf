/*
 * Drives the parent's fee payment screen and the screens it starts, FeePaymentNextActivity,
 * DirectPaymentActivity and StudentOnlineTransactionActivity, against ServerTest's fake server.
 * @Before logs in as the parent of student 101 and registers the Schools provider that
 * FeePaymentNextActivityTest defines; open then waits for the two schedule rows. rows and heads
 * turn the rows on screen into strings, so they see only views that have been laid out, and the
 * 900dp-tall configuration leaves room for them. Each started screen is built by hand from the
 * intent the first screen recorded.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import provider.ContentContract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's fee schedule and payment history, and the ways to pay from it. */
@Config(qualifiers = "h900dp")
public class FeePaymentActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("UserId", "501");
        session("SchoolId", "7");
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("StudentId", "101");
        session("StudentName", "Aarav Mehta");
        // A lenient JSON list holding one student, whose id matches StudentId above.
        session("StudentsInfo", "[{StudentId:'101',SchoolCode:'MGS',Name:'Aarav Mehta',Class:'12-A',ContactNo:'9800000001',Email:'parent@example.com'}]");
        // This school has online fee payment on.
        Robolectric.buildContentProvider(FeePaymentNextActivityTest.Schools.class).create(ContentContract.AUTHORITY);
    }

    /** As the parent dashboard's "Fee Payment" opens it, once the schedule is shown. */
    private FeePaymentActivity open() throws Exception {
        // Built with no intent extras; the screen has only the session to go on.
        FeePaymentActivity activity = Robolectric.buildActivity(FeePaymentActivity.class).setup().get();
        // The schedule loads asynchronously; two rows means it has arrived.
        waitFor(() -> rows(activity).size() == 2);
        return activity;
    }

    private static RecyclerView list(FeePaymentActivity activity) {
        return activity.findViewById(R.id.recyclerFeePayment);
    }

    /** Each row's schedule (or receipt number), amount and button or date line. */
    private static List<String> rows(FeePaymentActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            View row = list(activity).getChildAt(i);
            // A schedule row shows its schedule line and a receipt row its receipt number, so
            // whichever is visible is read.
            int first = row.findViewById(R.id.txtRecieptNo).getVisibility() == View.VISIBLE ? R.id.txtRecieptNo : R.id.txtSechudle;
            // The last column is the Pay button when visible, else the due-date line, which then
            // holds "Partially Paid" or the payment date.
            int last = row.findViewById(R.id.btnPayment).getVisibility() == View.VISIBLE ? R.id.btnPayment : R.id.txtDueDate;
            rows.add(((TextView) row.findViewById(first)).getText() + " | " + ((TextView) row.findViewById(R.id.txtAmount)).getText()
                    + " | " + ((TextView) row.findViewById(last)).getText());
        }
        return rows;
    }

    /** The fee rows that FeePaymentNextActivity shows. */
    private static List<String> heads(FeePaymentNextActivity next) {
        // Each child of layoutDetail is one fee head with its name and amount, such as "Tuition
        // Fee 2500.0".
        LinearLayout layout = next.findViewById(R.id.layoutDetail);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtName)).getText() + " " + ((TextView) row.findViewById(R.id.txtAmount)).getText());
        }
        return rows;
    }

    @Test
    public void aParentTicksAFeeAndPaysItOnline() throws Exception {
        FeePaymentActivity activity = open();
        assertEquals("Aarav Mehta", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        // The first schedule is partly paid, so its Pay button is hidden; the second is unpaid and
        // offers Pay.
        assertEquals(Arrays.asList("Schedule:April - June | Amount : 3000.00 | Partially Paid",
                "Schedule:July - September | Amount : 3000.00 | Pay"), rows(activity));

        // Ticks only the second, unpaid schedule.
        list(activity).getChildAt(1).findViewById(R.id.chkFeePayemnt).performClick();
        activity.findViewById(R.id.btnMakePayment).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeePaymentNextActivity.class.getName(), intent.getComponent().getClassName());
        // Delivered as the system delivers it: written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewound so the intent is read back from the parcel's first byte.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Built from the parcelled copy, so an extra that did not survive parcelling would show up
        // as missing fee heads here.
        FeePaymentNextActivity next = Robolectric.buildActivity(FeePaymentNextActivity.class, delivered).setup().get();
        waitFor(() -> heads(next).size() == 2);
        // The two heads of the ticked schedule add up to its 3000.00: 2500 + 500.
        assertEquals(Arrays.asList("Tuition Fee 2500.0", "Lab Fee 500.0"), heads(next));
    }

    @Test
    public void aScheduleRowOpensThatReceiptsPayment() throws Exception {
        FeePaymentActivity activity = open();
        // Tapping the row itself, not its checkbox, opens the payment screen for that schedule.
        list(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FeePaymentNextActivity next = Robolectric.buildActivity(FeePaymentNextActivity.class, intent).setup().get();
        // The partly paid schedule shows four heads, the last being its pending amount.
        waitFor(() -> heads(next).size() == 4);
        assertEquals("Pending Amount 3000.0", heads(next).get(3));
    }

    @Test
    public void theHistoryTabListsPaymentsAndOpensAReceipt() throws Exception {
        FeePaymentActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The history tab swaps in a single receipt row.
        waitFor(() -> rows(activity).size() == 1);
        assertEquals(Arrays.asList("Fee Receipt: R-401 | Amount : 2000.00 | Payment Date: Apr  5 2024 10:30AM"), rows(activity));
        // Paying is offered only on the schedule tab.
        assertEquals(View.GONE, activity.findViewById(R.id.btnMakePayment).getVisibility());

        list(activity).getChildAt(0).performClick();
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        // The receipt opens as a VIEW of its PDF on the fake server.
        assertEquals(server.baseUrl() + "FeeReceipts/R-401.pdf", receipt.getDataString());
    }

    @Test
    public void aParentReportsADirectTransfer() throws Exception {
        FeePaymentActivity activity = open();
        activity.findViewById(R.id.btnDirectPayment).performClick();
        DirectPaymentActivity direct = Robolectric.buildActivity(DirectPaymentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        direct.findViewById(R.id.btnSubmit).performClick();
        // An empty form is refused with a toast and the screen stays up.
        assertEquals("Please enter all required information.", ShadowToast.getTextOfLatestToast());

        ((android.widget.Spinner) direct.findViewById(R.id.spnFeeSchedule)).setSelection(1);
        ((EditText) direct.findViewById(R.id.edtAmount)).setText("1500");
        ((EditText) direct.findViewById(R.id.edtReferenceNo)).setText("NEFT-7781");
        // Schedule position 1, amount and reference are filled before this second submit.
        direct.findViewById(R.id.btnSubmit).performClick();
        waitFor(direct::isFinishing);
        // Read from what the server stored, the latest transfer being last.
        com.google.gson.JsonArray transfers = server.data().getAsJsonArray("DirectTransfers");
        JsonObject transfer = transfers.get(transfers.size() - 1).getAsJsonObject();
        // Position 1 in the schedule spinner maps to receipt 302.
        assertEquals(302, transfer.get("FeeReceiptId").getAsInt());
        assertEquals(1500, transfer.get("Amount").getAsInt());
        assertEquals("NEFT-7781", transfer.get("ReferenceNo").getAsString());
    }

    @Test
    public void aParentReverifiesAnUnsettledOnlinePayment() throws Exception {
        FeePaymentActivity activity = open();
        activity.findViewById(R.id.btnShowOnlineTransaction).performClick();
        StudentOnlineTransactionActivity transactions = Robolectric.buildActivity(StudentOnlineTransactionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Aarav Mehta", ((TextView) transactions.findViewById(R.id.txtName)).getText().toString());
        RecyclerView rows = transactions.findViewById(R.id.recyclerTransactions);
        // Two transactions; the first is settled and offers no reverify.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.txtReverify).getVisibility());

        rows.getChildAt(1).findViewById(R.id.txtReverify).performClick();
        // The reverify call answers with a toast, after which the row updates and hides its link.
        waitFor(() -> "Transaction TXN1001: Success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.txtReverify).getVisibility() == View.GONE);
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.txtStatus)).getText().toString().endsWith("Success"));
        // Settling the transaction updates the second fee receipt on the server, whose paid amount
        // becomes 3000.
        assertEquals(3000, server.data().getAsJsonArray("FeeReceipts").get(1).getAsJsonObject().get("AmountPaid").getAsInt());
    }

    @Test
    public void payingWithNothingTickedIsRefused() throws Exception {
        FeePaymentActivity activity = open();
        activity.findViewById(R.id.btnMakePayment).performClick();
        assertEquals("Please select atleast one fee to proceed.", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, no screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineTheScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reports it and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Not built through open, which would wait for rows that never come.
        FeePaymentActivity activity = Robolectric.buildActivity(FeePaymentActivity.class).setup().get();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getChildCount());
    }
}
