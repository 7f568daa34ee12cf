/*
 * Binds the app's list adapters to rows parsed from small JSON samples and checks the text,
 * colours and visibility each row ends up with. items turns a JSON array into model objects with
 * Gson, bind inflates and binds a row for one position, and text reads one of the row's TextViews.
 * Most tests bind each row into a new holder. The fee test that reuses one holder checks that a
 * second bind resets what the first one set.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.AttendanceDetail;
import app.model.DashboardItem;
import app.model.DiaryEntry;
import app.model.FeeDetailItem;
import app.model.LeaveItem;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the adapters hold: how a row shows a status, a date or an amount. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * Wraps the app theme around the application, so inflated rows resolve theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * The samples use unquoted names and single quotes, which Gson's default parsing accepts, and
     * the parameterized list type makes each element an instance of type.
     */
    private static <T> List<T> items(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private <VH extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<VH> adapter, int position) {
        // Creates a new holder on each call, under an unattached FrameLayout, so nothing from an
        // earlier bind carries over; the view type comes from the adapter for that position.
        VH holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void attendanceShowsPresentInGreenAndAbsentInRedWithItsLeaveKind() {
        AttandanceDetailAdapter adapter = new AttandanceDetailAdapter(null);
        // Status 'p' is lowercase yet shows as P below, and the month/day/year date 03/15/2024
        // shows as Mar 15, 2024.
        adapter.addItems(items("[{SubjectName:'Maths',Date:'03/15/2024',Status:'p',Topic:''},"
                + "{SubjectName:'Art',Date:'03/16/2024',Status:'A',LeaveType:'2',Topic:'Colours'}]", AttendanceDetail.class));

        View present = bind(adapter, 0);
        assertEquals("P", text(present, R.id.txtText2));
        assertEquals("Date: Mar 15, 2024", text(present, R.id.txtDate));
        // getColor() gives the fill's ColorStateList, and its default colour is compared as an
        // ARGB int.
        assertEquals(0xFF028B02, ((GradientDrawable) present.findViewById(R.id.txtText2).getBackground()).getColor().getDefaultColor());
        // An empty Topic hides the topic line.
        assertEquals(View.GONE, present.findViewById(R.id.txtText1).getVisibility());

        View absent = bind(adapter, 1);
        assertEquals("A", text(absent, R.id.txtText2));
        assertEquals(0xFFFF0000, ((GradientDrawable) absent.findViewById(R.id.txtText2).getBackground()).getColor().getDefaultColor());
        assertEquals("Topic: Colours", text(absent, R.id.txtText1));
        // LeaveType '2' ticks checkbox2 and leaves checkbox unticked.
        assertEquals(true, ((CheckBox) absent.findViewById(R.id.checkbox2)).isChecked());
        assertEquals(false, ((CheckBox) absent.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void feesShowPaidAmountsAndTheDueDateOfUnpaidOnes() {
        FeeDetailAdapter adapter = new FeeDetailAdapter(null);
        adapter.addItems(items("[{Schedule:'Term 1',IsPaid:true,Amount:'1500',PaymentDate:'Mar 15 2024 10:30AM',Mode:'Cash'},"
                + "{Schedule:'Term 2',IsPaid:false,Amount:'',PayableAmount:'2000.5',DueDate:'2024-12-30'}]", FeeDetailItem.class));

        View paid = bind(adapter, 0);
        // The paid label and the due label differ in spacing ("Payment:  " against "Payment : "),
        // and the assertions match each one character for character.
        assertEquals("Payment:  ₹ 1500.00", text(paid, R.id.txtDueDate));
        View due = bind(adapter, 1);
        assertEquals("Payment : ₹ 2000.50", text(due, R.id.txtAmountToPay));
        assertEquals("Due Date: Dec 30, 2024", text(due, R.id.txtDueDate));
    }

    @Test
    public void aDueFeeInARowLastUsedForAPaymentShowsItsOwnAmounts() {
        FeeDetailAdapter adapter = new FeeDetailAdapter(null);
        adapter.addItems(items("[{Schedule:'Term 1',IsPaid:true,Amount:'1500',PaymentDate:'Mar 15 2024 10:30AM'},"
                + "{Schedule:'Term 2',IsPaid:false,Amount:'500',PayableAmount:'2000',DueDate:''}]", FeeDetailItem.class));
        // One holder, created with view type 0, takes the paid row and then the due row, as a
        // recycled row would.
        FeeDetailAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtAmountToPay).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtAmount).getVisibility());
        // The due row's Amount 500 shows as paid, and its empty DueDate leaves txtDueDate blank
        // instead of keeping the paid row's text.
        assertEquals("Amount Paid:  ₹ 500.00", text(holder.itemView, R.id.txtAmount));
        assertEquals("", text(holder.itemView, R.id.txtDueDate));
    }

    @Test
    public void diaryShowsItsCreationDay() {
        DiaryAdapter adapter = new DiaryAdapter(null);
        // The creation time has two spaces before the one-digit hour, only the day is shown, and
        // ModifiedDate plays no part in the assertion.
        adapter.addItems(items("[{DiaryId:'1',Text:'Bring crayons',CreationDate:'Mar 15 2024  9:05AM',ModifiedDate:'Mar 16 2024 10:00AM'}]", DiaryEntry.class));

        View row = bind(adapter, 0);
        assertEquals("Creation date : Mar 15, 2024", text(row, R.id.txtDate));
    }

    @Test
    public void leavesShowTheirStatusAndLength() {
        StudentLeavesAdapter adapter = new StudentLeavesAdapter(true, null);
        // Status 0 reads Pending and Status 2 reads Rejected, TotalDays 1 gives the singular Day
        // and 3 the plural, and the first row has no IsFullDay and reads Half Day Leave.
        adapter.addItems(items("[{Status:0,TotalDays:1,DateFrom:'03/04/2021 09:00:00 AM',DateTo:'03/04/2021 09:00:00 AM'},"
                + "{Status:2,TotalDays:3,IsFullDay:true,DateFrom:'03/04/2021 09:00:00 AM',DateTo:'03/06/2021 09:00:00 AM'}]", LeaveItem.class));

        View pending = bind(adapter, 0);
        assertEquals("Pending", text(pending, R.id.txtStatus));
        assertEquals("1\n Day", text(pending, R.id.txtDays));
        assertEquals("Half Day Leave", text(pending, R.id.txtPartialLeave));
        // Month/day/year dates with a 12-hour time become month and day with no space after the
        // comma.
        assertEquals("Mar 04,2021 - Mar 04,2021", text(pending, R.id.txtDateFrom));

        View rejected = bind(adapter, 1);
        assertEquals("Rejected", text(rejected, R.id.txtStatus));
        assertEquals("3\n Days", text(rejected, R.id.txtDays));
        // A rejected leave hides the approve and reject controls.
        assertEquals(View.GONE, rejected.findViewById(R.id.layoutApproveReject).getVisibility());
    }

    @Test
    public void theTrackingCellLosesItsOnlineMarkOnceTheTripEnds() {
        DashboardSubAdapter adapter = new DashboardSubAdapter(null);
        adapter.setItems(List.of(new DashboardItem(R.drawable.ic_bus_color, "Tracking")));
        SessionPrefs.setTripId(context, "12");
        // Binds once while trip id 12 is stored.
        bind(adapter, 0);

        // An empty trip id counts as no trip, and the cell then has no drawable at index 0 of
        // getCompoundDrawables, which is the left one.
        SessionPrefs.setTripId(context, "");
        TextView name = bind(adapter, 0).findViewById(R.id.txtName);
        assertEquals("Tracking", name.getText().toString());
        assertNull(name.getCompoundDrawables()[0]);
    }
}
