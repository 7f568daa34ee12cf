package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's y axis: also its lowest value. */
public class YAxis extends AxisBase {

    private float axisMinValue;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }
}
