// Small stand-in for MPAndroidChart's YAxis, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

/** A y axis of a line chart: only its minimum, the bottom of the plotted range, is used. */
public class YAxis {

    private float axisMinValue;

    public void setEnabled(boolean enabled) { }

    /**
     * Ignored in this stub, unlike MPAndroidChart.
     */
    public void setStartAtZero(boolean startAtZero) { }

    public float getAxisMinValue() { return axisMinValue; }

    public void setAxisMinValue(float min) { axisMinValue = min; }

    public void setLabelCount(int count, boolean force) { }
}
