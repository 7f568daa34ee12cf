/*
 * Covers TestDetailActivity, one test's result table, opened with the intent that testDetail
 * builds. One test closes the screen before any answer arrives and then lets the pending answers
 * complete, so a late answer must not fail on a destroyed activity. The other follows an admin
 * from the table through its menu to AddTestActivity, where they enter a missing mark and save. It
 * then hands the edit's RESULT_OK back to the table and waits for a new table instance that shows
 * the mark.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One test's result table, which an admin edits through AddTestActivity. */
public class TestDetailActivityTest extends ServerTest {

    /** A test of a class's subject, as a results list opens it. */
    static Intent testDetail(android.content.Context context, String testId) {
        // All extras are strings; the title shows in the action bar and the max marks appear in
        // the menu as "Max. Marks:50".
        return new Intent(context, TestDetailActivity.class)
                .putExtra("meltarex.intent.extra.TEST_ID", testId)
                .putExtra("TestDate", "12/03/2024")
                .putExtra(AppUtils.EXTRA_TITLE, "Unit Test 1")
                .putExtra("MaxMarks", "50")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths");
    }

    /** The list laid out tall enough for every row (the class's students). */
    private static RecyclerView laidOut(RecyclerView list) {
        // Laid out 6000 pixels tall so that all nine student rows are attached at once; rows
        // beyond the laid-out height would not exist as children, and getChildAt(6) would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static String cell(TableLayout table, int row, int id) {
        // The row index counts every child of the table, so any row that is not a student shifts
        // the positions.
        return ((TextView) ((TableRow) table.getChildAt(row)).findViewById(id)).getText().toString();
    }

    @Test
    public void leavingBeforeTheResultsArriveIsHarmless() throws Exception {
        ActivityController<TestDetailActivity> controller = Robolectric.buildActivity(TestDetailActivity.class, testDetail(context, "7")).setup();
        // Pause, stop and destroy run straight after setup, before any server answer has been
        // delivered.
        controller.pause().stop().destroy();
        // Lets the pending answers arrive after destroy; the test passes if handling them throws
        // nothing.
        waitForAnswers();
    }

    @Test
    public void anAdminCorrectsAMarkAndTheTableReloads() throws Exception {
        session("UserTypeId", 1);
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, testDetail(context, "7")).setup().get();
        TableLayout table = detail.findViewById(R.id.tableLayout1);
        // Five rows is the state of the table before the edit.
        waitFor(() -> table.getChildCount() == 5);
        assertEquals("Unit Test 1", detail.getSupportActionBar().getTitle().toString());
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar_actionbar)).getMenu();
        // Menu item id 1 shows the max marks from the intent as its title.
        assertEquals("Max. Marks:50", menu.findItem(1).getTitle().toString());
        assertEquals("-", cell(table, 3, R.id.text5));

        // Menu item id 3 only records a start; the test builds AddTestActivity itself from the
        // recorded intent.
        shadowOf(detail).clickMenuItem(3);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddTestActivity.class.getName(), edit.getComponent().getClassName());
        // The edit is started with CALL_FROM set to AdminEdit.
        assertEquals("AdminEdit", edit.getStringExtra("meltarex.intent.extra.CALL_FROM"));

        // Kabir Singh was absent; the admin enters his marks.
        ActivityController<AddTestActivity> controller = Robolectric.buildActivity(AddTestActivity.class, edit).setup();
        AddTestActivity addTest = controller.get();
        RecyclerView students = addTest.findViewById(R.id.recyclerStudents);
        // Nine students are expected in the edit list.
        waitFor(() -> students.getAdapter().getItemCount() == 9);
        assertEquals("Unit Test 1", ((EditText) addTest.findViewById(R.id.edtTestTitle)).getText().toString());
        // Row 0's field is prefilled with that student's stored mark, 42.
        assertEquals("42", ((EditText) laidOut(students).getChildAt(0).findViewById(R.id.edtMarksObtained)).getText().toString());
        ((EditText) students.getChildAt(6).findViewById(R.id.edtMarksObtained)).setText("30");
        laidOut(students);
        addTest.findViewById(R.id.btnSave).performClick();
        // Waits for the edit screen to finish, then checks that it set RESULT_OK.
        waitFor(addTest::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addTest).getResultCode());

        // The table is loaded again, in a new fragment.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> {
            TableLayout reloaded = detail.findViewById(R.id.tableLayout1);
            // The reload has to produce a new TableLayout instance, so the identity check keeps
            // the old table with its 5 rows from passing; 10 rows are expected afterwards.
            return reloaded != table && reloaded.getChildCount() == 10;
        });
        TableLayout reloaded = detail.findViewById(R.id.tableLayout1);
        // Row 7 is the student whose mark was entered, now showing 30.
        assertEquals(Arrays.asList("Kabir Singh", "30", "4"),
                Arrays.asList(cell(reloaded, 7, R.id.text2), cell(reloaded, 7, R.id.text4), cell(reloaded, 7, R.id.text5)));
    }
}
