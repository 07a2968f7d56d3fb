// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A pie (or ring) of the first data set's entries, with a centre text. */
public class PieChart extends Chart<PieData> {

    private String centerText = "";
    private boolean drawCenterText = true;
    private boolean centerTextWordWrap;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getCenterText() { return centerText; }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterTextWordWrapEnabled(boolean enabled) { centerTextWordWrap = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleColorTransparent(boolean transparent) { holeTransparent = transparent; }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    public void setRotationAngle(float degrees) { rotationAngle = degrees; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        PieData data = getData();
        PieDataSet set = data == null ? null : data.getDataSetByIndex(0);
        List<String> labels = set == null ? new ArrayList<String>() : data.getXVals();
        float pad = 8f * density;
        float cx = w / 2f;
        float cy = (h - legendHeight(labels)) / 2f;
        float r = Math.min(cx, cy) - pad;
        float inner = drawHole ? r * holeRadius / 100f : 0f;
        float sum = 0;
        if (set != null) {
            for (Entry e : set.getYVals()) {
                sum += value(e);
            }
        }
        if (r > 0 && sum > 0) {
            drawSlices(canvas, data, set, sum, cx, cy, r, inner);
            int[] colors = new int[labels.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = set.getColor(i);
            }
            drawLegendAndDescription(canvas, colors, labels);
        }
        if (r > 0 && drawCenterText && !centerText.isEmpty()) {
            drawCenterText(canvas, cx, cy, inner > 0 ? 2 * inner : 2 * r);
        }
    }

    private static float value(Entry e) {
        float v = e.getVal();
        return v > 0 && !Float.isInfinite(v) ? v : 0f; // NaN, negatives and infinities count as 0
    }

    private void drawSlices(Canvas c, PieData data, PieDataSet set, float sum,
                            float cx, float cy, float r, float inner) {
        RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
        RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        List<Entry> entries = set.getYVals();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = value(entries.get(i)) / sum * 360f;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                if (inner > 0) {
                    float s = Math.min(sweep, 359.9f);
                    Path p = new Path();
                    p.arcTo(outer, angle, s, true);
                    p.arcTo(hole, angle + s, -s, false);
                    p.close();
                    c.drawPath(p, paint);
                } else {
                    c.drawArc(outer, angle, sweep, true, paint);
                }
            }
            angle += sweep;
        }
        if (inner > 0) {
            float tr = r * transparentCircleRadius / 100f;
            if (tr > inner) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(tr - inner);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                c.drawCircle(cx, cy, (tr + inner) / 2f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (!holeTransparent) {
                paint.setColor(Color.WHITE);
                c.drawCircle(cx, cy, inner, paint);
            }
        }
        // value (and label) text in the middle of each slice
        ValueFormatter f = set.getValueFormatter();
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size() && data.isDrawValuesEnabled(); i++) {
            float v = value(entries.get(i));
            float sweep = v / sum * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float tx = cx + (float) Math.cos(mid) * (r + inner) / 2f;
                float ty = cy + (float) Math.sin(mid) * (r + inner) / 2f;
                float shown = usePercentValues ? v / sum * 100f : v;
                paint.setColor(set.getValueTextColor());
                c.drawText(f != null ? f.getFormattedValue(shown) : String.valueOf(shown), tx, ty, paint);
                int x = entries.get(i).getXIndex();
                if (drawSliceText && x >= 0 && x < data.getXValCount()) {
                    c.drawText(data.getXVals().get(x), tx, ty + paint.getTextSize(), paint);
                }
            }
            angle += sweep;
        }
    }

    /** The centre text, broken into lines at spaces to fit the width when word wrap is on. */
    private void drawCenterText(Canvas c, float cx, float cy, float width) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        List<String> lines = new ArrayList<String>();
        if (centerTextWordWrap) {
            String line = "";
            for (String word : centerText.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && paint.measureText(next) > width * 0.9f) {
                    lines.add(line);
                    next = word;
                }
                line = next;
            }
            lines.add(line);
        } else {
            lines.add(centerText);
        }
        float lh = paint.getTextSize() * 1.2f;
        float y = cy - lh * (lines.size() - 1) / 2f + paint.getTextSize() / 3f;
        for (String l : lines) {
            c.drawText(l, cx, y, paint);
            y += lh;
        }
    }
}
