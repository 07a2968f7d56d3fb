// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * Lines over evenly spaced x labels, from the left axis' minimum up to the largest value; filled
 * below when asked, with circles at the points of sets that draw circles.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom;
    private boolean highlightEnabled = true;
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (getWidth() <= 0 || getHeight() <= 0 || data == null) {
            return;
        }
        List<String> labels = new ArrayList<String>();
        int[] colors = new int[data.getDataSetCount()];
        float yMin = axisLeft.getAxisMinValue();
        float yMax = yMin;
        for (int i = 0; i < colors.length; i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            labels.add(set.getLabel());
            colors[i] = set.getColor();
            for (Entry e : set.getYVals()) {
                if (e.getVal() > yMax) {
                    yMax = e.getVal();
                }
            }
        }
        if (!(yMax > yMin) || Float.isInfinite(yMax)) {
            yMax = yMin + 1f;
        }
        float pad = 8f * density;
        float left = pad;
        float top = pad;
        float right = getWidth() - pad;
        float bottom = getHeight() - legendHeight(labels) - pad;
        if (right > left && bottom > top) {
            int n = data.getXValCount();
            float step = n > 1 ? (right - left) / (n - 1) : 0f;
            float x0 = n > 1 ? left : (left + right) / 2f;
            float yScale = (bottom - top) / (yMax - yMin);
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            if (drawGridBackground) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(240, 240, 240));
                canvas.drawRect(left, top, right, bottom, paint);
            }
            for (int i = 0; i < colors.length; i++) {
                drawSet(canvas, data.getDataSetByIndex(i), x0, step, bottom, yMin, yScale);
            }
            canvas.restore();
        }
        drawLegendAndDescription(canvas, colors, labels);
    }

    private void drawSet(Canvas c, LineDataSet set, float x0, float step, float bottom,
                         float yMin, float yScale) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        float firstX = 0;
        float lastX = 0;
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            lastX = x0 + e.getXIndex() * step;
            float y = bottom - (e.getVal() - yMin) * yScale;
            if (j == 0) {
                firstX = lastX;
                line.moveTo(lastX, y);
            } else {
                line.lineTo(lastX, y);
            }
        }
        if (entries.size() > 1) {
            if (set.isDrawFilled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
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
        }
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : entries) {
                c.drawCircle(x0 + e.getXIndex() * step, bottom - (e.getVal() - yMin) * yScale,
                        set.getCircleSize() * density / 2f, paint);
            }
        }
    }
}
