/*
 * Stores line settings only; MPAndroidChart draws with them.
 */
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's axis base: line and grid settings. */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private float gridLineWidth = 1f;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }
}
