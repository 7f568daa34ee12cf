/*
 * Robolectric tests for PerformanceTabActivity in teacher and student modes, each started by an
 * intent shaped like its caller's. chartedTests waits for the results page's show-tests button,
 * clicks it, waits for the horizontal bar chart to get data and returns its x labels, formatted as
 * "title(max marks)" with the newest test first. The teacher test makes a round trip. Menu item 1
 * opens AddTestActivity, marks are saved to the server, and feeding RESULT_OK back rebuilds the
 * page, which is detected by the show-tests button becoming a new view instance. Other tests cover
 * a term's results, the report-card PDF and the offline state.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A subject's test results: a class's for its teacher, who adds tests; a student's own. */
public class PerformanceTabActivityTest extends ServerTest {

    /** As TimeTableActivity opens it for a teacher's period (case 8). */
    private Intent teacherPerformance() {
        // CLASS_ID and SUBID are passed as strings here, and there is no STUDENT_ID or TYPE, which
        // marks teacher mode.
        return new Intent(context, PerformanceTabActivity.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("extra_activity_from", "teacherPerformance");
    }

    /** As ClassTestFragment opens it for a student's subject (or term, with TYPE "Term"). */
    private Intent studentPerformance(String subjectOrTerm, String type) {
        // subjectOrTerm goes into SUBID, and the student id is the string "101".
        return new Intent(context, PerformanceTabActivity.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")
                .putExtra("meltarex.intent.extra.SUBID", subjectOrTerm)
                .putExtra("extra_activity_from", "ParentPerformance_1")
                .putExtra("meltarex.intent.extra.STUDENT_ID", "101")
                .putExtra("meltarex.intent.extra.TYPE", type);
    }

    /** The list laid out tall enough for every row (the class's students). */
    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs fix the size whatever the content, so getChildAt(i) finds a child for each
        // row index the test touches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Waits for the results page, shows its tests, and gives the charted bars' labels. */
    private List<String> chartedTests(PerformanceTabActivity activity) throws Exception {
        // The button belongs to a page inflated after loading, so it can still be null and is
        // checked before its visibility.
        waitFor(() -> {
            View button = activity.findViewById(R.id.btnShowTests);
            return button != null && button.getVisibility() == View.VISIBLE;
        });
        activity.findViewById(R.id.btnShowTests).performClick();
        // chart2 only exists after the click, so both the view and its data are polled.
        waitFor(() -> activity.findViewById(R.id.chart2) != null
                && ((HorizontalBarChart) activity.findViewById(R.id.chart2)).getData() != null);
        // getXVals gives the category labels in chart order, which is the order the assertions
        // compare.
        return ((HorizontalBarChart) activity.findViewById(R.id.chart2)).getData().getXVals();
    }

    @Test
    public void aTeacherSeesTheClassResultsAndAddsATest() throws Exception {
        // UserTypeId 3 is the teacher session these tests use.
        session("UserTypeId", 3);
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, teacherPerformance()).setup().get();
        assertEquals("Maths", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Unit Test 2(20)", "Unit Test 1(50)"), chartedTests(activity));
        // A class's chart shows each test's average marks.
        BarData data = ((HorizontalBarChart) activity.findViewById(R.id.chart2)).getData();
        // Index 1 is "Unit Test 1(50)". Its bar is the class average 41.5, compared with zero
        // tolerance.
        assertEquals(41.5f, data.getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0f);

        ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(1, 0);
        // In teacher mode, menu item id 1 starts AddTestActivity. The captured intent is both
        // checked and later used to build that activity.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTestActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("5", add.getStringExtra("meltarex.intent.extra.CLASS_ID"));

        // Robolectric does not run a started activity itself, so the test builds it from the
        // captured intent.
        AddTestActivity addTest = Robolectric.buildActivity(AddTestActivity.class, add).setup().get();
        RecyclerView students = addTest.findViewById(R.id.recyclerStudents);
        // The test server has nine students in class 5, and their rows load asynchronously.
        waitFor(() -> students.getAdapter().getItemCount() == 9);
        // The list is laid out before typing so that rows 0 to 3 exist as child views.
        laidOut(students);
        ((EditText) addTest.findViewById(R.id.edtTestTitle)).setText("Unit Test 3");
        ((EditText) addTest.findViewById(R.id.edtMaxMarks)).setText("25");
        // A null entry leaves that row's marks box untouched. Row 2 gets no marks and is ticked as
        // ML instead.
        String[] marks = {"20", "18", null, "25"};
        for (int i = 0; i < marks.length; i++) {
            if (marks[i] != null) {
                ((EditText) students.getChildAt(i).findViewById(R.id.edtMarksObtained)).setText(marks[i]);
            }
        }
        ((CheckBox) students.getChildAt(2).findViewById(R.id.chkML)).performClick();
        // The list is laid out again after the edits and the checkbox click, before saving reads
        // the rows.
        laidOut(students);
        addTest.findViewById(R.id.btnSave).performClick();
        // Saving posts to the server and then finishes, so the test polls isFinishing rather than
        // asserting at once.
        waitFor(addTest::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addTest).getResultCode());

        View oldPage = activity.findViewById(R.id.btnShowTests);
        // receiveResult delivers the result for the same request intent, as onActivityResult
        // would, which makes the tab reload.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        // The comparison is by identity: a reload replaces the page, so a different button
        // instance means the refresh happened.
        waitFor(() -> activity.findViewById(R.id.btnShowTests) != oldPage);
        assertEquals(Arrays.asList("Unit Test 3(25)", "Unit Test 2(20)", "Unit Test 1(50)"), chartedTests(activity));
        // Riya Sen was on medical leave and the rest got no marks: the average counts the three marked.
        data = ((HorizontalBarChart) activity.findViewById(R.id.chart2)).getData();
        // Index 0 is the new "Unit Test 3(25)": (20 + 18 + 25) / 3 = 63 / 3 = 21.
        assertEquals(21f, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
    }

    @Test
    public void aStudentSeesTheirMarksInATermsTests() throws Exception {
        // UserTypeId 5 with UserId "101" matches the STUDENT_ID extra the intent carries.
        session("UserTypeId", 5);
        session("UserId", "101");
        // SUBID "2" with TYPE "Term" charts only Unit Test 2.
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, studentPerformance("2", "Term")).setup().get();
        assertEquals(Arrays.asList("Unit Test 2(20)"), chartedTests(activity));
        BarData data = ((HorizontalBarChart) activity.findViewById(R.id.chart2)).getData();
        // A student's bar is their own mark, 18, not a class average.
        assertEquals(18f, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
    }

    @Test
    public void aStudentOpensTheReportCard() throws Exception {
        session("UserTypeId", 5);
        session("UserId", "101");
        // An empty TYPE with EXTRA_TEST_ENABLED true is the mode in which menu item 1 opens the
        // report card.
        Intent intent = studentPerformance("3", "").putExtra(AppUtils.EXTRA_TEST_ENABLED, true);
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup().get();
        // A PDF viewer is installed.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.pdf";
        viewer.activityInfo.name = "Viewer";
        Intent pdf = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(server.baseUrl() + "ReportCards/101-term1.pdf"), "application/pdf");
        // Registering a resolver lets the package manager match the PDF intent. Its Uri must equal
        // the one the activity builds from the server base URL.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(pdf, viewer);

        ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(1, 0);
        // The viewer is started only after an asynchronous fetch, so peek, which does not consume,
        // is polled before get takes the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        assertEquals(pdf.getData(), started.getData());
    }

    @Test
    public void offlineTheScreenSaysSoAndShowsNoTests() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, teacherPerformance()).setup().get();
        // The no-network toast is already shown when setup() returns.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The empty panel belongs to a page that appears later, so its existence is polled.
        waitFor(() -> activity.findViewById(R.id.relative_no_record) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        // Offline, this screen shows no_tests in its empty text rather than no_network.
        assertEquals(context.getString(R.string.no_tests), ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
