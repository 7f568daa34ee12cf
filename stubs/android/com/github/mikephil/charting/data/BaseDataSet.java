package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's data set base: the entries, a label and the colours. */
public abstract class BaseDataSet<T extends Entry> {

    private final List<T> entries;
    private String label;
    /**
     * Starts empty, while MPAndroidChart's data sets start with one default colour.
     */
    private int[] colors = new int[0];

    public BaseDataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }
}
