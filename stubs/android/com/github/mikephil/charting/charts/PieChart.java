// Small stand-in for MPAndroidChart's PieChart, written for PrimeShots; not the real library.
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

/** A pie (a ring when the hole is on) of the first data set's entries, with a centre text. */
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
    private boolean usePercentValues;


    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** In percent of the pie's radius, as is the transparent circle's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    public void setRotationAngle(float degrees) { rotationAngle = degrees; }

    /** There is no touch handling here. */
    public void setRotationEnabled(boolean enabled) { }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    /** Slice labels are not drawn here (the legend names the slices). */
    public void setDrawSliceText(boolean enabled) { }

    /** NaN, negative and infinite values count as 0. */
    private static float value(Entry e) {
        return e.getVal() > 0 && !Float.isInfinite(e.getVal()) ? e.getVal() : 0f;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        PieData data = getData();
        PieDataSet set = data == null ? null : data.getDataSetByIndex(0);
        List<Entry> entries = set == null ? new ArrayList<Entry>() : set.getYVals();
        float sum = 0;
        for (Entry e : entries) {
            sum += value(e);
        }
        List<String> labels = sum > 0 ? data.getXVals() : new ArrayList<String>();
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight(labels)) / 2f;
        float r = Math.min(cx, cy) - 8f * density;
        float inner = drawHole ? r * holeRadius / 100f : 0f;
        if (r > 0 && sum > 0) {
            drawSlices(c, set, sum, cx, cy, r, inner);
            ValueFormatter f = set.getValueFormatter();
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(set.getValueTextColor());
            float angle = rotationAngle;
            for (Entry e : entries) {
                float sweep = value(e) / sum * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float shown = usePercentValues ? value(e) / sum * 100f : value(e);
                if (sweep > 0 && data.isDrawValuesEnabled()) {
                    c.drawText(f != null ? f.getFormattedValue(shown) : String.valueOf(shown),
                            cx + (float) Math.cos(mid) * (r + inner) / 2f,
                            cy + (float) Math.sin(mid) * (r + inner) / 2f, paint);
                }
                angle += sweep;
            }
            int[] colors = new int[labels.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = set.getColor(i);
            }
            drawLegendAndDescription(c, colors, labels);
        }
        if (r > 0 && drawCenterText) {
            drawCenterText(c, cx, cy, 1.8f * (inner > 0 ? inner : r));
        }
    }

    /** Slices (ring pieces when there is a hole), the transparent circle and the hole. */
    private void drawSlices(Canvas c, PieDataSet set, float sum, float cx, float cy, float r,
                            float inner) {
        RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
        RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = value(set.getYVals().get(i)) / sum * 360f;
            float s = Math.min(sweep, 359.99f); // a full turn would draw nothing in a Path
            paint.setColor(set.getColor(i));
            if (sweep > 0 && inner > 0) {
                Path p = new Path();
                p.arcTo(outer, angle, s, true);
                p.arcTo(hole, angle + s, -s, false);
                p.close();
                c.drawPath(p, paint);
            } else if (sweep > 0) {
                c.drawArc(outer, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        float tr = r * transparentCircleRadius / 100f;
        if (inner > 0 && tr > inner) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(tr - inner);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, (tr + inner) / 2f, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (inner > 0 && !holeTransparent) {
            paint.setColor(Color.WHITE);
            c.drawCircle(cx, cy, inner, paint);
        }
    }

    /** The centre text; with word wrap on it is broken at spaces to fit the width. */
    private void drawCenterText(Canvas c, float cx, float cy, float width) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(12f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        List<String> lines = new ArrayList<String>();
        String line = "";
        for (String word : centerTextWordWrap ? centerText.split(" ") : new String[] {centerText}) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && paint.measureText(next) > width) {
                lines.add(line);
                next = word;
            }
            line = next;
        }
        lines.add(line);
        float y = cy - paint.getTextSize() * (1.2f * (lines.size() - 1) / 2f - 0.33f);
        for (String l : lines) {
            c.drawText(l, cx, y, paint);
            y += paint.getTextSize() * 1.2f;
        }
    }
}
