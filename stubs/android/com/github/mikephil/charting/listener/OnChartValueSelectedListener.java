package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Stand-in for MPAndroidChart's selection callbacks. */
public interface OnChartValueSelectedListener {

    /**
     * Highlight here is empty, unlike the library's.
     */
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
