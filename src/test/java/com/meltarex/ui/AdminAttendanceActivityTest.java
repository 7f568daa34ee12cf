/*
 * Drives AdminAttendanceActivity, which shows one day's attendance totals and one row per class,
 * through its date picker, its class rows, a row's info icon and its report menu item. openOn
 * builds the screen, waits for the first summary to fill the strength field, then fires the
 * picker's date-set listener to load the chosen day. Each test then waits on that day's marked-for
 * count before it asserts. The session values from logIn, or from a test's overrides, decide whose
 * classes are counted.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The day's attendance summary of all classes, opened from the dashboards with no extras. */
public class AdminAttendanceActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Admin session (type 1) by default; the coordinator test overrides these keys after this
        // method has run.
        session("UserTypeId", 1);
        session("UserId", "1");
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /** Opens the screen, waits for today's summary, then picks the date in the date picker. */
    private AdminAttendanceActivity openOn(int year, int month, int day) throws Exception {
        AdminAttendanceActivity activity = Robolectric.buildActivity(AdminAttendanceActivity.class,
                new Intent(context, AdminAttendanceActivity.class)).setup().get();
        // The screen's opening load is allowed to finish first, so the later waits see figures
        // from the picked day.
        waitFor(() -> !text(activity, R.id.txtTotalStrength).isEmpty());
        activity.findViewById(R.id.date).performClick();
        // The material date picker is a DialogFragment, so the looper must run before the fragment
        // manager can find it under "date_dialog".
        shadowMainLooper().idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Months are zero-based, so (2026, 2, 4) is 4 March 2026, which shows as "Mar 04, 2026".
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
        return activity;
    }

    private static String text(AdminAttendanceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates view holders only once it is measured and laid out; the fixed 1080 by
     * 1920 size lets the first rows be found by adapter position.
     */
    private static View row(AdminAttendanceActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerClasses);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSummaryOfAPickedDayCountsEveryClass() throws Exception {
        AdminAttendanceActivity activity = openOn(2026, 2, 4);
        // Five classes are marked for the picked day: a strength of 15 with 5 marked leaves the 10
        // shown as not marked.
        waitFor(() -> text(activity, R.id.txtAttendanceMarkedFor).equals("5"));

        assertEquals("Mar 04, 2026", text(activity, R.id.date));
        assertEquals("School Summary", text(activity, R.id.txtTodaySummary));
        assertEquals("15", text(activity, R.id.txtTotalStrength));
        assertEquals("10", text(activity, R.id.txtAttendanceNotMarkedFor));
        assertEquals("Present=2", text(activity, R.id.txtPresent));
        assertEquals("Absent=1", text(activity, R.id.txtAbsent));
        assertEquals("Full Day Leave=1", text(activity, R.id.txtFullLeave));
        assertEquals("Half Day Leave=1", text(activity, R.id.txtHalfLeave));
        // Each row shows the class and its section joined by two spaces.
        assertEquals("5  A", ((TextView) row(activity, 0).findViewById(R.id.txtClass)).getText().toString());
        assertEquals("6  B", ((TextView) row(activity, 1).findViewById(R.id.txtClass)).getText().toString());
    }

    @Test
    public void aCoordinatorSeesTheClassesTheyCoordinate() throws Exception {
        // With user type 3 and IsCord true, only the coordinator's classes count: one class,
        // strength 9, 3 marked and 6 not marked, under the heading "Classes Summary".
        session("UserTypeId", 3);
        session("UserId", "7");
        session("IsCord", true);
        AdminAttendanceActivity activity = openOn(2026, 2, 4);
        waitFor(() -> text(activity, R.id.txtAttendanceMarkedFor).equals("3"));

        assertEquals("Classes Summary", text(activity, R.id.txtTodaySummary));
        assertEquals("9", text(activity, R.id.txtTotalStrength));
        assertEquals("6", text(activity, R.id.txtAttendanceNotMarkedFor));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerClasses)).getAdapter().getItemCount());
    }

    @Test
    public void aClassRowOpensItsAttendanceAndTheInfoIconItsDetail() throws Exception {
        // The school info flag InfoVisible is turned on for this test, which clicks a row's info
        // icon.
        schoolInfo("InfoVisible", true);
        AdminAttendanceActivity activity = openOn(2026, 2, 4);
        waitFor(() -> text(activity, R.id.txtAttendanceMarkedFor).equals("5"));

        row(activity, 0).performClick();
        Intent roll = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), roll.getComponent().getClassName());
        // The row passes its teacher-class id and class id as int extras, and the date, class name
        // and subject id as strings.
        assertEquals(51, roll.getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
        assertEquals(5, roll.getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
        assertEquals("Mar 04, 2026", roll.getStringExtra("meltarex.intent.extra.SELECTED_DATE"));
        assertEquals("5", roll.getStringExtra("meltarex.intent.extra.CLASS_NAME"));
        assertEquals("3", roll.getStringExtra("meltarex.intent.extra.SUBID"));
        // The default is true, so a false result shows the screen put false into
        // extra_activity_from.
        assertFalse(roll.getBooleanExtra("extra_activity_from", true));

        shadowMainLooper().idle();
        row(activity, 0).findViewById(R.id.img_info).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row's own id, 901, and the row's "5  A" text as its title.
        assertEquals(901, detail.getIntExtra("meltarex.intent.extra.ID", -1));
        assertEquals("5  A", detail.getStringExtra(AppUtils.EXTRA_TITLE));
    }

    @Test
    public void theReportIconOpensTheRegularAbsentees() throws Exception {
        // No date is picked and no summary is awaited; the menu only needs the looper idled once.
        AdminAttendanceActivity activity = Robolectric.buildActivity(AdminAttendanceActivity.class).setup().get();
        shadowMainLooper().idle();
        // The report action is the toolbar menu item with id 1; calling onOptionsItemSelected
        // directly avoids having to render the menu.
        MenuItem report = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1);
        activity.onOptionsItemSelected(report);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbsenteesReportActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aDayOutsideTheSessionIsRefused() throws Exception {
        // The school session is set to 2025-26, and 1 June 2026 (month 5) is refused with a toast,
        // so the date field keeps its earlier text.
        schoolInfo("Session", "2025-26");
        AdminAttendanceActivity activity = openOn(2026, 5, 1);

        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        assertFalse(text(activity, R.id.date).equals("Jun 01, 2026"));
    }
}
