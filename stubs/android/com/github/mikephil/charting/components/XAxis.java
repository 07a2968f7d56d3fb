// Small stand-in for MPAndroidChart's XAxis, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

/** The x axis of a line chart; no axis line or labels are drawn here. */
public class XAxis {

    public void setEnabled(boolean enabled) { }
}
