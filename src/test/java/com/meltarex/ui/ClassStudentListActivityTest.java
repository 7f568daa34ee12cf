/*
 * Checks the class student list for a user of type 1. The first class in the spinner is shown with
 * numbered rows, and another class can be picked. Each row's tap, phone icon, attendance icon and
 * overflow menu start the profile, dialer, attendance report, performance, leave and easy-fee
 * screens, with the student's ids as extras. start() builds the activity and polls until the first
 * class's nine students are bound. rows() lays out the recycler view on every call, so its
 * children exist. pickFromMenu() opens the first row's popup and clicks an item by position, so
 * these tests depend on the menu order.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A class's students, opened as the dashboard's "Students" tile opens it: no extras. */
public class ClassStudentListActivityTest extends ServerTest {

    /**
     * These values apply to every test, including the offline one, which builds the activity
     * without start().
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
    }

    private ClassStudentListActivity start() throws Exception {
        ClassStudentListActivity activity = Robolectric.buildActivity(ClassStudentListActivity.class,
                new Intent(context, ClassStudentListActivity.class)).setup().get();
        // The adapter is set only once the data arrives, so both the null check and the count of
        // 9, the first class's size, are polled.
        waitFor(() -> rows(activity).getAdapter() != null && rows(activity).getAdapter().getItemCount() == 9);
        return activity;
    }

    private static RecyclerView rows(ClassStudentListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out on every call turns newly bound rows into child views;
        // otherwise getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks the item at that place (call, event, fee details, ..., performance). */
    private static void pickFromMenu(ClassStudentListActivity activity, int item) {
        // Always the first row's button, so every menu test acts on the first student, id 101.
        rows(activity).getChildAt(0).findViewById(R.id.btn_dot).performClick();
        shadowMainLooper().idle();
        // The main looper is idled first so the popup is shown, then it is fetched as the latest
        // popup window through the application's shadow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The menu items sit in a ListView somewhere inside the popup. Clicking with a null view
        // still calls the item click listener for that position.
        findList(popup.getContentView()).performItemClick(null, item, 0);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search returning the first ListView in child order, or null when a branch
        // has none. For a view that is not a ViewGroup, the loop does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theFirstClassShowsAndAnotherCanBePicked() throws Exception {
        ClassStudentListActivity activity = start();
        Spinner classes = activity.findViewById(R.id.spn_class);
        // The first class is selected by default.
        assertEquals("5-A", classes.getSelectedItem());
        View first = rows(activity).getChildAt(0);
        // The serial number counts from 1 and ends with a dot.
        assertEquals("1.", text(first, R.id.txtSerialNumber));
        assertEquals("Asha Menon", text(first, R.id.txt_name));
        assertEquals("9811111101", text(first, R.id.txt_contactNumber));
        assertEquals("Kabir Das", text(rows(activity).getChildAt(1), R.id.txt_name));

        // Picking the second class reloads the list, which holds 4 students.
        classes.setSelection(1);
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 4);
        assertEquals("Dev Roy", text(rows(activity).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void aRowOpensTheStudentsProfile() throws Exception {
        ClassStudentListActivity activity = start();
        rows(activity).getChildAt(1).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), profile.getComponent().getClassName());
        // Row 1's student has id 103, while row 0's is 101 (see the tests below); class id 5 is
        // passed along too.
        assertEquals(103, profile.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
        assertEquals(5, profile.getIntExtra("meltarex.intent.extra.CLASS_ID", 0));
        // The whole student is passed as a Parcelable and read back with its type given
        // explicitly.
        assertEquals("Kabir Das", profile.<Student>getParcelableExtra("meltarex.intent.extra.diary_item").getName());
    }

    @Test
    public void thePhoneOpensTheDialer() throws Exception {
        ClassStudentListActivity activity = start();
        rows(activity).getChildAt(0).findViewById(R.id.imgPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the row's contact number filled in.
        assertEquals("tel:9811111101", dial.getDataString());
    }

    @Test
    public void theAttendanceIconOpensTheStudentsAttendance() throws Exception {
        ClassStudentListActivity activity = start();
        rows(activity).getChildAt(0).findViewById(R.id.btn_attandance).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        // The report screen is named by its class string, and the fragment it shows is chosen by
        // the frag_tag extra.
        assertEquals("com.meltarex.ui.FragmentHolderActivity", report.getComponent().getClassName());
        assertEquals("AttendanceReport", report.getStringExtra("meltarex.intent.extra.frag_tag"));
        assertEquals(101, report.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void theMenuOpensTheStudentsPerformance() throws Exception {
        ClassStudentListActivity activity = start();
        // Position 5 of the menu is performance.
        pickFromMenu(activity, 5);
        Intent performance = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceActivity.class.getName(), performance.getComponent().getClassName());
        assertEquals(101, performance.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
        // The student's name travels under the CLASS_NAME key.
        assertEquals("Asha Menon", performance.getStringExtra("meltarex.intent.extra.CLASS_NAME"));
    }

    @Test
    public void theMenuOpensTheStudentsLeaves() throws Exception {
        ClassStudentListActivity activity = start();
        // Position 3 opens the leave applications. The test then starts that screen with the same
        // intent to check that it shows this student's leave, class and admission code.
        pickFromMenu(activity, 3);
        Intent leaves = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveApplicationsActivity.class.getName(), leaves.getComponent().getClassName());
        LeaveApplicationsActivity screen = Robolectric.buildActivity(LeaveApplicationsActivity.class, leaves).setup().get();
        // The leaves load asynchronously, so the test polls until the student's name appears.
        waitFor(() -> ScreenText.of(screen).contains("Asha Menon"));
        String shown = ScreenText.of(screen);
        // The whole shown text is the failure message, so a failed check prints what the screen
        // showed.
        assertTrue(shown, shown.contains("Fever") && shown.contains("5-A") && shown.contains("A-101"));
    }

    @Test
    public void theMenuOpensTheStudentsEasyFees() throws Exception {
        // The easy-fee flag is committed to "school_info" before the activity starts; commit
        // writes synchronously, so the flag is in place when the screen reads it.
        context.getSharedPreferences("school_info", Context.MODE_PRIVATE).edit().putBoolean("IsEasyFee", true).commit();
        ClassStudentListActivity activity = start();
        pickFromMenu(activity, 2);
        Intent fees = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminEasyFeeDetailsActivity.class.getName(), fees.getComponent().getClassName());
        // The fees screen receives the admission code under a key that contains spaces.
        assertEquals("A-101", fees.getStringExtra("meltarex.intent.extra.Student Admission Code"));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built directly rather than through start(), which would wait for nine rows that never
        // arrive offline.
        Robolectric.buildActivity(ClassStudentListActivity.class, new Intent(context, ClassStudentListActivity.class)).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
