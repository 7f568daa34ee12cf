package com.github.mikephil.charting.listener;

/** Stand-in for MPAndroidChart's touch listener: only its gesture kinds. */
public abstract class ChartTouchListener {

    public enum ChartGesture {
    }
}
