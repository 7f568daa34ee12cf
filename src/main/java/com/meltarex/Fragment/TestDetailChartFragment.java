/*
 * Fetches one test's student results from the server and draws the obtained marks as a horizontal
 * bar chart, with one bar per student labelled with the name and percentage. onCreateView reads
 * the test id from the arguments, shows the loading dialog and calls fetchTestResults when the
 * network is available. The asynchronous callback stores the results array in mTestResults and
 * calls styleChart, which sets up the chart and then calls loadChartData to build the bars from
 * that array. mContext is set in onAttach and cleared in onDetach, and both network callbacks
 * return early when it is null, so a response that arrives after detach changes nothing. The chart
 * value and gesture listener methods are implemented with empty bodies.
 */
package com.meltarex.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class TestDetailChartFragment extends BaseFragment implements OnChartValueSelectedListener, OnChartGestureListener {

    /**
     * Set in onAttach and nulled in onDetach; the Retrofit callbacks test it for null before
     * touching any view.
     */
    private Context mContext;
    /**
     * Created in onCreateView and shown just before the request is sent. It is dismissed by
     * whichever callback runs, and again in onDestroyView if the view goes away first.
     */
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;
    @BindView(R.id.layout_note)
    LinearLayout         mLayout;
    @BindView(R.id.note_des)
    TextView             mTxtMsg;

    private String       testId;
    /**
     * StudentsTestResults array from the last successful response. loadChartData reads it
     * directly, so it must be assigned before styleChart runs; onResponse keeps that order.
     */
    private JsonArray mTestResults;

    /**
     * Builds the labels and bars from mTestResults in two passes. Example: server rows A(marks 40,
     * 80%), B(marks -1), C(marks 25, 50%). The first pass walks backwards and keeps C then A. The
     * second pass yields labels "C(50)" and "A(80)", with bars at x indices 0 and 1 holding 25 and
     * 40.
     */
    private void loadChartData() {
        JsonArray result = mTestResults;
        ArrayList<String> xvalues = new ArrayList<>();
        ArrayList<String> namesArray = new ArrayList<>();
        ArrayList<Integer> percentageArray = new ArrayList<>();
        ArrayList<Double> obtainedmarksArray = new ArrayList<>();
        ArrayList<BarEntry> yvalues = new ArrayList<>();
        // Walks from the last row to the first, so bars appear in the reverse of the server's
        // order.
        for (int i=result.size()-1; i>=0;i--) {
            JsonObject object = result.get(i).getAsJsonObject();
            // Rows with MarksObtained of -1 get no bar. The three lists are always appended
            // together, so index i refers to the same student in each of them.
            if (object.get("MarksObtained").getAsDouble() != -1) {
                obtainedmarksArray.add(object.get("MarksObtained").getAsDouble());
                percentageArray.add(object.get("Percentage").getAsInt());
                namesArray.add(object.get("Name").getAsString());
            }
        }

        // Second pass drops rows whose Percentage is -1. The entry's x index is the position of its
        // label in xvalues.
        for (int i =0; i<percentageArray.size(); i++) {
            double omarks = obtainedmarksArray.get(i);
            if (percentageArray.get(i) != -1) {
                xvalues.add(namesArray.get(i) +"("+percentageArray.get(i)+")");
                // The marks go from double to String to float, and each bar holds them as a
                // one-element stacked value. The x index is the position of the label just added;
                // for example, the third kept row gets index 2.
                yvalues.add(new BarEntry(new float[]{Float.parseFloat(String.valueOf(omarks))}, xvalues.size() - 1));
            }
        }

        // A single colour, so every bar is drawn the same orange.
        final int[] color = new int[]{
                Color.rgb(255, 159, 7)
        };
        BarDataSet ds = new BarDataSet(yvalues, "");
        ds.setColors(color);
        ds.setLabel("Obtained Marks");

        ArrayList<IBarDataSet>dataSets = new ArrayList<>();
        dataSets.add(ds);
        // The label at position i in xvalues is drawn beside the entry whose x index is i, which
        // is why the second pass keeps the two in step.
        BarData d = new BarData(xvalues, dataSets);
        d.setValueTextSize(10f);
        mHozChart.setData(d);


        // Get the screen's density scale
        Display display = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final float scale = getResources().getDisplayMetrics().density;
        // Each bar is given 30 dp of height, converted to pixels; at a density of 2.0 that is 60
        // px.
        int  px = (int) (30 * scale);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With more than two bars, the chart height grows with the bar count: 5 bars at density
        // 2.0 give 5 × 60 = 300 px. With two or fewer bars, the height is a fixed 150 px.
        if (xvalues.size() > 2) {
            lp.height = xvalues.size() * px;
        }else  {
            lp.height = 150;
        }
        mHozChart.setLayoutParams(lp);
        mHozChart.invalidate();
        mHozChart.animate();
        mHozChart.invalidate();
    }

    /**
     * Called from onResponse only when the results array is non-empty. Touch scaling and pinch
     * zoom are switched off so that the bars stay at their laid-out size.
     */
    private void styleChart(HorizontalBarChart hozChart) {
        hozChart.setDrawBarShadow(false);

        if (hozChart.isPinchZoomEnabled()) {
            hozChart.setPinchZoom(false);
        }

        hozChart.setScaleEnabled(false);

        hozChart.setDrawValueAboveBar(true);
        hozChart.setDescription("");

        // MPAndroidChart draws the per-bar value text only while fewer than this many entries are
        // visible.
        hozChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        hozChart.setPinchZoom(false);

        AxisBase xl = hozChart.getXAxis();
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(0.3f);

        YAxis yl = hozChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        yl.setGridLineWidth(0.3f);

        AxisBase yr = hozChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        // Makes the left value axis start at zero, so each bar's length is measured from a zero
        // baseline.
        yl.setAxisMinValue(0.0f);
        // The data is loaded after the axes are configured and before animateY, so the animation
        // runs on the new bars.
        loadChartData();
        hozChart.animateY(2500);

        Legend l = hozChart.getLegend();
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    /**
     * Posts DbCon and TestId together with the auth token and handles the reply asynchronously. A
     * "Success" status with at least one row shows the chart; any other outcome shows a toast.
     * Unless the fragment has been detached, the loading dialog is dismissed on every path.
     */
    private void fetchTestResults() {
        JsonObject inner = new JsonObject();
        inner.addProperty("DbCon", SessionPrefs.getDbCon(mContext));
        inner.addProperty("TestId", testId );
        ApiClient.getInstance(mContext).getApiService().getTestResults(AppUtils.getAuthToken(getActivity()), inner)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // When the fragment is already detached, nothing is shown. The dialog was
                        // already handled in onDestroyView, which runs before onDetach.
                        if (mContext == null) return;
                        Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismissDialog(mContext);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (mContext == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            // The status is compared ignoring case. Any other value shows the
                            // server's Message text instead of the chart.
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonObject jsonResponse = response.body().get("Results").getAsJsonObject();
                                mTestResults = jsonResponse.getAsJsonArray("StudentsTestResults");
                                // An empty array leaves the chart with no data and skips styling
                                // altogether.
                                if (mTestResults.size() > 0) {
                                    mHozChart.setVisibility(View.VISIBLE);
                                    mLayout.setVisibility(View.VISIBLE);
                                    styleChart(mHozChart);
                                }
                            } else {
                                Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx response or an empty body shows the HTTP status message.
                            Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismissDialog(mContext);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_copy_of_testdetail_activity, container, false);
        bindViews(view);
        ProgressDialog  mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);
        mLoadingDialog = new LoadingDialog(mContext, "please wait...");
        mTxtMsg.setText("Brackets indicates percentage");
        if (getArguments() != null) {
            // If there are no arguments, testId stays null and the request is still sent with it.
            testId       = getArguments().getString("meltarex.intent.extra.TEST_ID");
        }
        mHozChart.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.VISIBLE);
        // Without a network connection, no request is made and the loading dialog is never shown.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mLoadingDialog.show();
            fetchTestResults();
        } else {
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog when the view is torn down while a request is still pending.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissDialog(mContext);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }
}
