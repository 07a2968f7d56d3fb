// Small stand-in for MPAndroidChart's DataSet, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {

    private final List<Entry> yVals;
    private String label;
    private int[] colors = {Color.rgb(64, 128, 200)};
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    public DataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public List<Entry> getYVals() { return yVals; }

    public int getEntryCount() { return yVals.size(); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    /** The first colour. */
    public int getColor() { return colors[0]; }

    /** The colour of entry i; colours repeat when there are fewer colours than entries. */
    public int getColor(int i) { return colors[Math.abs(i) % colors.length]; }

    public void setColor(int color) { colors = new int[] {color}; }

    public void setColors(int[] colors) {
        this.colors = colors != null && colors.length > 0 ? colors.clone() : new int[] {Color.GRAY};
    }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }
}
