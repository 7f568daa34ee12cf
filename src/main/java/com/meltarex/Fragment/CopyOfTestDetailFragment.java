/*
 * Draws a horizontal bar chart with one bar per test from a JSON array string passed in the
 * fragment arguments. onCreateView reads the string and activityFrom, then calls configureChart.
 * configureChart sets axis, zoom and legend options and calls populateMarksChart to build the
 * data. populateMarksChart walks the array from its last element to its first, picks a marks field
 * for each row based on the user type and the calling screen, and labels each bar with the test
 * title and total marks. It then sizes the chart's height from the number of bars. The chart
 * gesture and selection callbacks have empty bodies.
 */
package com.meltarex.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.meltarex.R;

import java.util.ArrayList;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseFragment;

public class CopyOfTestDetailFragment extends BaseFragment implements OnChartValueSelectedListener, OnChartGestureListener {

    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.total_marks)
    TextView mTxtTotalMarks;
    @BindView(R.id.obtaineMark)
    TextView mTxtObtainedMark;
    @BindView(R.id.percentage)
    TextView mTxtPercentage;
    @BindView(R.id.max_marks)
    TextView mTxtMax;
    @BindView(R.id.layout_comments)
    LinearLayout mCommentLayout;
    @BindView(R.id.commentdes)
    TextView mTxtComment;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_chart_1)
    LinearLayout chartContainer;
    @BindView(R.id.hint)
    LinearLayout layoutHint;
    @BindView(R.id.statusLayout)
    LinearLayout mLayoutStatus;
    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;
    @BindView(R.id.layout_note)
    LinearLayout mLayoutNote;
    boolean initialized;
    /**
     * Raw JSON array from AppUtils.EXTRA_TEST_DATA; when null or empty, no data is put in the
     * chart.
     */
    private String marksJson;
    ProgressDialog progressDialog;
    /**
     * Dereferenced in populateMarksChart without a null check, so it must be passed whenever
     * marksJson is non-empty.
     */
    private String activityFrom;

    /**
     * Fills three parallel lists (titles, total marks, plotted marks) that share an index, then
     * turns them into bars.
     */
    private void populateMarksChart() {
        if (!TextUtils.isEmpty(marksJson)) {
            JsonArray track = AppUtils.parseJsonArray(marksJson);
            ArrayList<String> xValues = new ArrayList<String>();
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<Integer> entries = new ArrayList<>();
            ArrayList<Float> values = new ArrayList<>();
            ArrayList<BarEntry> yValues = new ArrayList<>();
            // && binds tighter than ||, so this reads (user type != 1 and not TeacherPerformance)
            // or ParentPerformance. For example, type 1 from ParentPerformance is true, type 1
            // from elsewhere is false, and type 2 from TeacherPerformance is false.
            if (SessionPrefs.getUserType(getActivity()) != 1 && !activityFrom.equalsIgnoreCase("TeacherPerformance")
                    || activityFrom.equalsIgnoreCase("ParentPerformance")) {
                // Walking backwards gives the last array element bar index 0. On this branch, rows
                // whose HighestMarks is JSON null are skipped entirely.
                for (int j = track.size() - 1; j >= 0; j--) {
                    JsonObject object = track.get(j).getAsJsonObject();
                    if (!object.get("HighestMarks").isJsonNull()) {
                        float marks;
                        if (SessionPrefs.getUserType(getActivity()) != 1 && !activityFrom.equalsIgnoreCase("TeacherPerformance")
                                || activityFrom.equalsIgnoreCase("ParentPerformance")) {
                            // A JSON-null mark is plotted as 0 rather than skipping the row.
                            marks = object.get("ObtainedMarks").isJsonNull() ? 0.0f : object.get("ObtainedMarks").getAsFloat();
                        } else {
                            marks = object.get("HighestMarks").isJsonNull() ? 0.0f : object.get("HighestMarks").getAsFloat();
                        }
                        values.add(marks);
                        // TotalMarks and TestTitle are read with getAsInt and getAsString, so
                        // every kept row must carry non-null values for both.
                        entries.add(object.get("TotalMarks").getAsInt());
                        labels.add(object.get("TestTitle").getAsString());
                    }
                }
            } else {
                // Unlike the branch above, every row gets a bar; there is no HighestMarks filter.
                for (int j = track.size() - 1; j >= 0; j--) {
                    JsonObject object = track.get(j).getAsJsonObject();
                    float marks;
                    if (object.has("IsPublic")) {
                        if (SessionPrefs.getUserType(getActivity()) != 1 && !activityFrom.equalsIgnoreCase("TeacherPerformance")) {
                            marks = object.get("ObtainedMarks").isJsonNull() ? 0.0f : object.get("ObtainedMarks").getAsFloat();
                        } else {
                            marks = object.get("AvgMarksObtained").isJsonNull() ? 0.0f : object.get("AvgMarksObtained").getAsFloat();
                        }
                    } else {
                        if (SessionPrefs.getUserType(getActivity()) != 1 && !activityFrom.equalsIgnoreCase("TeacherPerformance")
                                || activityFrom.equalsIgnoreCase("ParentPerformance")) {
                            marks = object.get("ObtainedMarks").isJsonNull() ? 0.0f : object.get("ObtainedMarks").getAsFloat();
                        } else {
                            marks = object.get("AvgMarksObtained").isJsonNull() ? 0.0f : object.get("AvgMarksObtained").getAsFloat();
                        }
                    }
                    values.add(marks);
                    entries.add(object.get("TotalMarks").getAsInt());
                    labels.add(object.get("TestTitle").getAsString());
                }
            }
            // Example: TestTitle "Unit 1" with TotalMarks 50 gives the label "Unit 1(50)" and a
            // bar at index j. The data set, chart data and height are rebuilt on each pass, so the
            // last pass leaves all bars in place.
            for (int j = 0; j < entries.size(); j++) {
                xValues.add(labels.get(j) + "(" + entries.get(j) + ")");
                yValues.add(new BarEntry(values.get(j), j));
                BarDataSet barDataSet = new BarDataSet(yValues, "");
                // All bars use one fixed colour.
                barDataSet.setColors(new int[]{Color.rgb(255, 159, 7)});
                barDataSet.setLabel("Obtained Marks");
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet);
                BarData chartData = new BarData(xValues, dataSets);
                chartData.setValueTextSize(10f);
                mHozChart.setData(chartData);

                Point size = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                int desired_bar_width = 30; // dp
                float scale = getResources().getDisplayMetrics().density;
                // Converts 30 dp to pixels; at density 2.0 that is 60 px per bar.
                int bar_width_pixel = (int) (desired_bar_width * scale);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // With more than two bars, the height grows with the count: 5 bars at density 2.0
                // give 300 px. With one or two bars, it is a fixed 150 raw pixels, not scaled by
                // density.
                if (xValues.size() > 2) {
                    params.height = bar_width_pixel * (xValues.size());
                } else {
                    params.height = 150;
                }
                mHozChart.setLayoutParams(params);
                mHozChart.invalidate();
                mHozChart.animate();
                mHozChart.invalidate();
            }
        }
    }

    /**
     * Turns off pinch, scale and double-tap zoom, so the chart's size alone must show every bar.
     * The data is loaded after the axes are set and before animateY, so the 2.5-second animation
     * plays on the filled chart.
     */
    private void configureChart(HorizontalBarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");
        // When more values than this are visible, the chart stops drawing the value labels above
        // the bars.
        chart.setMaxVisibleValueCount(60);
        if (chart.isPinchZoomEnabled())
            chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(.3f);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setGridLineWidth(.3f);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawGridLines(false);
        // Pins the value axis at zero, so bar lengths are in proportion to the marks.
        yAxisLeft.setAxisMinValue(0f);
        populateMarksChart();
        chart.animateY(2500);


        // The legend is disabled; the position and size settings only matter if it is turned back
        // on.
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_copy_of_testdetail_activity,
                container, false);
        // The @BindView fields must be filled here, since mHozChart is used below.
        bindViews(rootView);
        progressDialog = new ProgressDialog(getActivity());
        // A transparent window background and no cancel-on-back for the dialog.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        initialized = true;

        if (getArguments() != null) {
            marksJson = getArguments().getString(AppUtils.EXTRA_TEST_DATA);
            activityFrom = getArguments().getString("extra_activity_from");

            // The chart is configured only when there is JSON to plot.
            if (!TextUtils.isEmpty(marksJson)) {
                mHozChart.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_note).setVisibility(View.VISIBLE);
                configureChart(mHozChart);
            }
        }
        // Shown even without data, in which case the chart has no data set.
        mHozChart.setVisibility(View.VISIBLE);
        mLayoutNote.setVisibility(View.VISIBLE);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This and the listener methods below have empty bodies, so selecting a bar or making a
     * gesture runs no fragment logic.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture gesture) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float x, float y) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture gesture) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartScale(MotionEvent me, float x, float y) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onNothingSelected() {
    }
}
