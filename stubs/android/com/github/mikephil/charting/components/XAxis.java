package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's x axis. */
public class XAxis extends AxisBase {
}
