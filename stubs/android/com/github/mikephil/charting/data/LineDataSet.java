// Small stand-in for MPAndroidChart's LineDataSet, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet {

    private float lineWidth = 1f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 200, 240);
    private boolean drawCircles = true;
    private float circleSize = 6f;
    private int circleColor = Color.rgb(64, 128, 200);
    private boolean drawCubic;
    private float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = width; }

    public boolean isDrawFilled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public float getCircleSize() { return circleSize; }

    public void setCircleSize(float size) { circleSize = size; }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    /**
     * Stored only: lines stay straight in this stub, whereas MPAndroidChart then draws cubic
     * curves.
     */
    public void setDrawCubic(boolean enabled) { drawCubic = enabled; }

    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }

    /** Nothing is highlighted here. */
    public void setHighLightColor(int color) { }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }
}
