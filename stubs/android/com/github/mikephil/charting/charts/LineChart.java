// Small stand-in for MPAndroidChart's LineChart, written for PrimeShots; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Straight lines over evenly spaced x labels, from the left axis' minimum up to the largest value;
 * filled below when asked, with circles at the points of sets that draw circles.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    // mapping of the current drawing: x = x0 + xIndex * step, y = bottom - (val - yMin) * yScale
    private float x0;
    private float step;
    private float bottom;
    private float yMin;
    private float yScale;


    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /** There is no touch handling (zoom, drag, highlight) nor grid here. */
    public void setPinchZoom(boolean enabled) { }

    public void setHighlightEnabled(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        LineData data = getData();
        if (data == null) {
            return;
        }
        List<String> labels = new ArrayList<String>();
        int[] colors = new int[data.getDataSetCount()];
        yMin = axisLeft.getAxisMinValue();
        float yMax = yMin;
        for (int i = 0; i < colors.length; i++) {
            labels.add(data.getDataSetByIndex(i).getLabel());
            colors[i] = data.getDataSetByIndex(i).getColor();
            for (Entry e : data.getDataSetByIndex(i).getYVals()) {
                yMax = e.getVal() > yMax && !Float.isInfinite(e.getVal()) ? e.getVal() : yMax;
            }
        }
        yMax = yMax > yMin ? yMax : yMin + 1f;
        float pad = 8f * density;
        float right = getWidth() - pad;
        bottom = getHeight() - legendHeight(labels) - pad;
        int n = data.getXValCount();
        step = n > 1 ? (right - pad) / (n - 1) : 0f;
        x0 = n > 1 ? pad : getWidth() / 2f;
        yScale = (bottom - pad) / (yMax - yMin);
        if (right > pad && bottom > pad) {
            c.save();
            c.clipRect(pad, pad, right, bottom);
            for (int i = 0; i < colors.length; i++) {
                drawSet(c, data.getDataSetByIndex(i));
            }
            c.restore();
            drawLegendAndDescription(c, colors, labels);
        }
    }

    private void drawSet(Canvas c, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        // Lines are always drawn straight here, even when cubic drawing is set on the data set;
        // MPAndroidChart draws cubic curves in that case.
        Path line = new Path();
        line.moveTo(x(entries.get(0)), y(entries.get(0)));
        for (Entry e : entries) {
            line.lineTo(x(e), y(e));
        }
        if (set.isDrawFilled()) {
            Path fill = new Path(line);
            fill.lineTo(x(entries.get(entries.size() - 1)), bottom);
            fill.lineTo(x(entries.get(0)), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            c.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        c.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        float radius = set.getCircleSize() * density / 2;
        for (int j = 0; j < entries.size() && set.isDrawCirclesEnabled(); j++) {
            c.drawCircle(x(entries.get(j)), y(entries.get(j)), radius, paint);
        }
    }

    private float x(Entry e) {
        return x0 + e.getXIndex() * step;
    }

    private float y(Entry e) {
        return bottom - (e.getVal() - yMin) * yScale;
    }
}
