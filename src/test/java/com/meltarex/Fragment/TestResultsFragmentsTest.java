/*
 * Exercises the test result screens. TestDetailActivity is started with a test id and date for the
 * result table and the unfinalize menu. The chart and subject fragments are added to a bare Host
 * with a Bundle built by testArgs or subjectArgs. Each test waits for the server's answer and then
 * reads table rows, chart data, toasts or the started intent. The unfinalize tests drive the
 * options menu and a confirm dialog, then check the server data and whether the activity finishes.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.TestDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test result screens: the result table (TestDetailFragment) in its host TestDetailActivity,
 * its chart (TestDetailChartFragment), a subject's tests (TestSubjectDetailFragment) and their chart
 * (CopyOfTestDetailFragment). Those with no host that hands them fixed arguments are hosted in a
 * plain activity with the arguments their host sends.
 */
public class TestResultsFragmentsTest extends ServerTest {

    /** Stands in for the fragments' host activities. */
    public static class Host extends AppCompatActivity {
    }

    /**
     * The activity is set up first and the fragment is then added with commitNow into
     * android.R.id.content, so its views exist on return. The arguments are set before the add so
     * the fragment's creation sees them.
     */
    private Host host(Fragment fragment, Bundle args) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The arguments TestDetailActivity gives its fragments. */
    private static Bundle testArgs(String testId) {
        Bundle args = new Bundle();
        args.putString("meltarex.intent.extra.TEST_ID", testId);
        args.putString("TestDate", "12/03/2024");
        args.putDouble("AvgMarks", -1);
        return args;
    }

    private static String cell(TableRow row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The result table of a test, in TestDetailActivity. */
    private AppCompatActivity detail(String testId) {
        return Robolectric.buildActivity(TestDetailActivity.class, new Intent(context, TestDetailActivity.class)
                .putExtra("meltarex.intent.extra.TEST_ID", testId).putExtra("TestDate", "12/03/2024")).setup().get();
    }

    @Test
    public void theResultTableListsEachStudentsRankAndMarks() throws Exception {
        AppCompatActivity host = detail("7");
        TableLayout table = host.findViewById(R.id.tableLayout1);
        // Five children are the header row plus four student rows; row 0 carries the column
        // titles.
        waitFor(() -> table.getChildCount() == 5);

        assertEquals("Student Rank", cell((TableRow) table.getChildAt(0), R.id.text5));
        TableRow isha = (TableRow) table.getChildAt(4);
        assertEquals(Arrays.asList("12/03/2024", "Isha Patel", "1", "47"),
                Arrays.asList(cell(isha, R.id.text1), cell(isha, R.id.text2), cell(isha, R.id.text5), cell(isha, R.id.text4)));
        // A student without a rank shows "-" in the rank column.
        assertEquals("-", cell((TableRow) table.getChildAt(3), R.id.text5));
    }

    @Test
    public void anAdminUnfinalizesTheTestAfterConfirming() throws Exception {
        session("UserTypeId", 1);
        AppCompatActivity host = detail("7");
        waitFor(() -> ((TableLayout) host.findViewById(R.id.tableLayout1)).getChildCount() > 0);

        // Menu item 4 opens the confirm dialog, and nothing is sent until its positive button is
        // pressed.
        shadowOf(host).clickMenuItem(4);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's SubjectTests record for the test must turn IsFinalized false before the
        // screen closes.
        waitFor(() -> !server.data().getAsJsonArray("SubjectTests").get(0).getAsJsonObject().get("IsFinalized").getAsBoolean());
        waitFor(() -> {
            // Each poll advances the main looper by one second, so work posted with a delay, such
            // as the finish, gets to run.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return host.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void unfinalizingATestThatIsNotFinalizedShowsTheServersMessage() throws Exception {
        // User type 3 unfinalizes test 8, which is not finalized; the server's message is shown as
        // a toast and the activity stays open.
        session("UserTypeId", 3);
        AppCompatActivity host = detail("8");
        shadowOf(host).clickMenuItem(4);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "The test is not finalized.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
    }

    @Test
    public void theChartHasABarPerStudentWhoSatTheTest() throws Exception {
        Host host = host(new TestDetailChartFragment(), testArgs("7"));
        HorizontalBarChart chart = host.findViewById(R.id.chart2);
        waitFor(() -> chart.getData() != null);

        BarData data = chart.getData();
        // Server order reversed, the absent student left out.
        assertEquals(Arrays.asList("Isha Patel(94)", "Diya Nair(71)", "Asha Menon(84)"), data.getXVals());
        IBarDataSet bars = data.getDataSetByIndex(0);
        assertEquals(3, bars.getEntryCount());
        // Entry 1 keeps x index 1, so the bars follow the reversed label order.
        assertEquals(35.5f, bars.getEntryForIndex(1).getVal(), 0f);
        assertEquals(1, bars.getEntryForIndex(1).getXIndex());
        assertEquals("Brackets indicates percentage", ((TextView) host.findViewById(R.id.note_des)).getText().toString());
    }

    @Test
    public void leavingTheChartBeforeTheResultsArriveIsHarmless() throws Exception {
        TestDetailChartFragment chart = new TestDetailChartFragment();
        // The server answers once the chart is left.
        synchronized (server.data()) {
            // The fragment is added and removed while the lock on server.data() is held, so the
            // answer arrives after removal; waitForAnswers lets it through.
            host(chart, testArgs("7")).getSupportFragmentManager().beginTransaction().remove(chart).commitNow();
        }
        waitForAnswers();
    }

    @Test
    public void offlineTheChartLoadsNothingAndSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Host host = host(new TestDetailChartFragment(), testArgs("7"));
        // Offline, the toast is already shown when host returns, and the chart never receives
        // data.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((HorizontalBarChart) host.findViewById(R.id.chart2)).getData());
    }

    /** The arguments PerformanceTabActivity gives the fragment after a student's tests loaded. */
    private static Bundle subjectArgs(String results, boolean testEnabled) {
        Bundle args = new Bundle();
        args.putString(AppUtils.EXTRA_RESULTS, results);
        args.putString("meltarex.intent.extra.CLASS_ID", "5");
        args.putString("meltarex.intent.extra.SUBID", "3");
        args.putString("meltarex.intent.extra.SUBJECT", "Maths");
        args.putString("meltarex.intent.extra.STUDENT_ID", null);
        args.putString("meltarex.intent.extra.TYPE", "");
        args.putBoolean(AppUtils.EXTRA_TEST_ENABLED, testEnabled);
        args.putBoolean(AppUtils.EXTRA_TEST_ONLY, false);
        args.putString("extra_activity_from", "ParentPerformance_1");
        return args;
    }

    /**
     * Two tests: in the second, ObtainedMarks is null.
     */
    private static final String ALL_TESTS = "{\"Status\":\"Success\",\"ListOfAllTest\":["
            + "{\"TestTitle\":\"Unit 1\",\"TotalMarks\":50,\"ObtainedMarks\":42,\"HighestMarks\":47},"
            + "{\"TestTitle\":\"Unit 2\",\"TotalMarks\":20,\"ObtainedMarks\":null,\"HighestMarks\":19}]}";

    @Test
    public void showTestsChartsTheStudentsMarksPerTest() {
        session("UserTypeId", 2);
        Host host = host(new TestSubjectDetailFragment(), subjectArgs(ALL_TESTS, false));
        // EXTRA_TEST_ENABLED is false here, so the report card button is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.btnReportCard).getVisibility());

        host.findViewById(R.id.btnShowTests).performClick();
        ShadowLooper.idleMainLooper();

        BarData data = ((HorizontalBarChart) host.findViewById(R.id.chart2)).getData();
        // The labels come in reverse list order, and here the bracket holds the test's total
        // marks. The null ObtainedMarks of Unit 2 becomes a bar of 0 at entry 0, and Unit 1's 42
        // is at entry 1.
        assertEquals(Arrays.asList("Unit 2(20)", "Unit 1(50)"), data.getXVals());
        assertEquals(0f, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
        assertEquals(42f, data.getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0f);
        // The show-tests button hides once it has been used.
        assertEquals(View.GONE, host.findViewById(R.id.btnShowTests).getVisibility());
    }

    @Test
    public void theReportCardOpensInAPdfViewer() throws Exception {
        session("UserId", "101");
        Host host = host(new TestSubjectDetailFragment(), subjectArgs(ALL_TESTS, true));
        host.findViewById(R.id.btnReportCard).performClick();

        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The started intent is a chooser; the actual viewer intent sits in its EXTRA_INTENT.
        Intent viewer = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The PDF address is the server base URL plus ReportCards/ and a file named from user id
        // 101.
        assertEquals(server.baseUrl() + "ReportCards/101-term1.pdf", viewer.getData().toString());
    }

    @Test
    public void aReportCardNotReadyYetIsSaid() throws Exception {
        session("UserId", "102");
        Host host = host(new TestSubjectDetailFragment(), subjectArgs(ALL_TESTS, true));
        host.findViewById(R.id.btnReportCard).performClick();
        // User 102 has no report card, so only the toast appears and no activity is started.
        waitFor(() -> "The report card is not ready yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aSubjectWithoutTestsShowsTheNoRecordView() {
        // An empty results array shows the no-record view with the no_tests message and hides the
        // show-tests button.
        Host host = host(new TestSubjectDetailFragment(), subjectArgs("[]", false));
        assertEquals(View.VISIBLE, host.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals(context.getString(R.string.no_tests), ((TextView) host.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btnShowTests).getVisibility());
    }
}
