/*
 * Robolectric tests open FeePaymentNextActivity with the extras for one receipt or for a parcelled
 * list of FeePaymentItem. Each test waits for the fee rows the activity adds to layoutDetail and
 * checks their names and amounts. logIn runs before each test: it stores the session and registers
 * Schools, which answers the school lookup. The pay helper taps Pay and then Proceed. The paying
 * tests then read the newest FeePayments entry in the server data and the ACTION_VIEW intent the
 * activity started.
 */
package com.meltarex.ui;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.QueryProvider;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.FeePaymentItem;
import provider.ContentContract;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A parent pays one fee receipt, or several, online: the breakup, the amount and the payment page. */
public class FeePaymentNextActivityTest extends ServerTest {

    /** The app's school rows as the login leaves them: this school has online fee payment on. */
    public static class Schools extends QueryProvider {
        /**
         * The uri, projection, selection and sort order are ignored. One row, with the
         * online-payment flag 1, comes back only when the first selection argument is mgs2026, the
         * DbCon that logIn stores. Null args or any other name give an empty cursor with the same
         * two columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"dbCon", "IsFeeOnlinePayment"});
            if (args != null && "mgs2026".equals(args[0])) {
                cursor.addRow(new Object[]{"mgs2026", 1});
            }
            return cursor;
        }
    }

    @Before
    public void logIn() {
        // UserId 501 is what the paying test expects as ParentId. DbCon mgs2026 must match the
        // Schools row, and it also ends the payment page address.
        session("UserTypeId", 2);
        session("UserId", "501");
        session("SchoolId", "7");
        session("DbCon", "mgs2026");
        Robolectric.buildContentProvider(Schools.class).create(ContentContract.AUTHORITY);
    }

    /** The fee rows shown: each row's name and amount. */
    private static List<String> rows(FeePaymentNextActivity activity) {
        LinearLayout layout = activity.findViewById(R.id.layoutDetail);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            // Each child of layoutDetail adds its txtName and txtAmount joined by a space, in
            // child order, so the lists compared below read like "Paid Amount 2000.0".
            rows.add(((TextView) row.findViewById(R.id.txtName)).getText() + " " + ((TextView) row.findViewById(R.id.txtAmount)).getText());
        }
        return rows;
    }

    /** Taps Pay, then Proceed in the amount dialog. */
    private static void pay(FeePaymentNextActivity activity) {
        activity.findViewById(R.id.btnPayment).performClick();
        // DialogFragment commits its fragment transaction asynchronously, so the looper must be
        // idled before the dialog can be found by tag.
        shadowMainLooper().idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btn_proceed).performClick();
    }

    @Test
    public void theAmountDialogSurvivesARotation() throws Exception {
        ActivityController<FeePaymentNextActivity> screen = Robolectric.buildActivity(FeePaymentNextActivity.class, receiptToPay()).setup();
        waitFor(() -> rows(screen.get()).size() == 4);
        screen.get().findViewById(R.id.btnPayment).performClick();
        shadowMainLooper().idle();

        // recreate destroys this activity and builds a new one from saved state. From here
        // screen.get() is the new instance, so the dialog found below is the one its fragment
        // manager restored.
        screen.recreate();
        shadowMainLooper().idle();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the removal caused by Cancel commit before the lookup expects null.
        shadowMainLooper().idle();
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    /**
     * Returns the last element of FeePayments, which the paying tests read as the payment just
     * made. An empty array makes get(-1) throw.
     */
    private JsonObject lastPayment() {
        return server.data().getAsJsonArray("FeePayments").get(server.data().getAsJsonArray("FeePayments").size() - 1).getAsJsonObject();
    }

    /** Receipt 301 with 2000 of 5000 paid, as FeePaymentActivity opens it for a schedule row. */
    private Intent receiptToPay() {
        return new Intent(context, FeePaymentNextActivity.class)
                .putExtra("meltarex.intent.extra.recipet", "301")
                .putExtra("meltarex.intent.extra.IS_PAY", true)
                .putExtra("meltarex.intent.extra.name", "Aarav Mehta")
                .putExtra("meltarex.intent.extra.amount", "5000")
                .putExtra("meltarex.intent.extra.amount_paid", "2000")
                .putExtra("meltarex.intent.extra.payment_status", 2)
                .putExtra(AppUtils.EXTRA_STUDENT_CODE, "S-101");
    }

    @Test
    public void aParentPaysWhatIsPendingOnAReceipt() throws Exception {
        FeePaymentNextActivity activity = Robolectric.buildActivity(FeePaymentNextActivity.class, receiptToPay()).setup().get();
        waitFor(() -> rows(activity).size() == 4);

        // The fee heads add up to the receipt amount, 4000 + 1000 = 5000. Pending is amount minus
        // paid: 5000 - 2000 = 3000.
        assertEquals(Arrays.asList("Tuition Fee 4000.0", "Transport Fee 1000.0", "Paid Amount 2000.0", "Pending Amount 3000.0"), rows(activity));
        assertEquals("\u20B9 5000.0", ((TextView) activity.findViewById(R.id.txtTotalAmount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPayment).getVisibility());

        pay(activity);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it. Polling with get would consume it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The payment is for the pending 3000, not the 5000 total, and it covers receipt 301 only.
        assertEquals(3000, lastPayment().get("Amount").getAsInt());
        assertEquals("[301]", lastPayment().get("FeeReceiptIds").toString());
        assertEquals("501", lastPayment().get("ParentId").getAsString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address is built from the stored payment's ID and the session's DbCon.
        assertEquals("https://payments.example/MPayment/Default.aspx?TraxID=" + lastPayment().get("ID").getAsString() + "&XCDOB=mgs2026",
                page.getDataString());
    }

    @Test
    public void aParentPaysSeveralReceiptsAtOnce() throws Exception {
        // The ticked schedule rows, as FeePaymentActivity read them from the server.
        ArrayList<FeePaymentItem> fees = new ArrayList<>();
        for (String row : new String[]{"{FeeReceiptId:'301',Amount:'5000',AmountPaid:'2000'}", "{FeeReceiptId:'302',Amount:'3000',AmountPaid:'0'}"}) {
            fees.add(new Gson().fromJson(row, FeePaymentItem.class));
        }
        Intent intent = new Intent(context, FeePaymentNextActivity.class)
                .putParcelableArrayListExtra("meltarex.intent.extra.item_array", fees);
        FeePaymentNextActivity activity = Robolectric.buildActivity(FeePaymentNextActivity.class, intent).setup().get();
        waitFor(() -> rows(activity).size() == 5);
        // Worked figures: the amounts 5000 + 3000 = 8000 = 6500 + 1000 + 500, paid is 2000 + 0 =
        // 2000, and pending is 8000 - 2000 = 6000.
        assertEquals(Arrays.asList("Tuition Fee 6500.0", "Transport Fee 1000.0", "Lab Fee 500.0", "Paid Amount 2000.0", "Pending Amount 6000.0"), rows(activity));

        pay(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // One payment covers both receipts, for the combined pending 6000, with the ids in list
        // order.
        assertEquals(6000, lastPayment().get("Amount").getAsInt());
        assertEquals("[301,302]", lastPayment().get("FeeReceiptIds").toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineNothingLoadsAndTheScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Only the receipt and amount extras are given. The assertions run as soon as setup
        // returns, with no wait, so the toast and the empty layout must already be in place by
        // then.
        Intent intent = new Intent(context, FeePaymentNextActivity.class)
                .putExtra("meltarex.intent.extra.recipet", "301")
                .putExtra("meltarex.intent.extra.amount", "5000");
        FeePaymentNextActivity activity = Robolectric.buildActivity(FeePaymentNextActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).size());
    }
}
