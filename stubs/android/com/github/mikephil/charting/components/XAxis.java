// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

/** The x axis of a line chart. */
public class XAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
