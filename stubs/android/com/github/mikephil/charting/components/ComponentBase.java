package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's base of chart parts (axes, legend): whether the part shows. */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
