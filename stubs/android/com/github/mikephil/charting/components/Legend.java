// Small stand-in for MPAndroidChart's Legend, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** The legend is always drawn below the chart here. */
    public void setPosition(LegendPosition position) { }
}
