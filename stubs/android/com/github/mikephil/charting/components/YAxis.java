// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

/** A y axis of a line chart; its minimum is the bottom of the plotted range. */
public class YAxis {

    private boolean enabled = true;
    private boolean startAtZero = true;
    private float axisMinValue;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }

    public float getAxisMinValue() { return axisMinValue; }

    public void setAxisMinValue(float min) { this.axisMinValue = min; }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }
}
