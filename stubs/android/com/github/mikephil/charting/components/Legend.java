// Small stand-in for MPAndroidChart's Legend, written for PrimeShots; not the real library.
package com.github.mikephil.charting.components;

/** Whether and where a chart shows its legend (always drawn below the chart here). */
public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    private boolean enabled = true;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setPosition(LegendPosition position) { this.position = position; }
}
