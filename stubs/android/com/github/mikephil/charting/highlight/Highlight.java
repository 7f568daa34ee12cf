package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's highlight (which bar is selected); the app only receives it. */
public class Highlight {
}
