// Small stand-in for MPAndroidChart's Chart, written for PrimeShots; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/** A view showing chart data, with a description and a legend row at the bottom. */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private String description = "";
    private final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;


    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float d = getResources().getDisplayMetrics().density;
        density = d > 0 ? d : 1f;
    }

    public T getData() { return data; }

    /**
     * Only stores and redraws here; the real chart also recalculates its values for drawing.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String text) { description = text == null ? "" : text; }

    public Legend getLegend() { return legend; }

    /** There is no touch handling here. */
    public void setTouchEnabled(boolean enabled) { }

    /** Nothing is highlighted here; only redraws. */
    public void highlightValues(Object[] highs) { invalidate(); }

    /** No animation engine here; only redraws. */
    public void animateXY(int durationX, int durationY) { invalidate(); }

    /** Height the legend takes at the bottom (0 when it is off or empty). */
    protected float legendHeight(List<String> labels) {
        return legend.isEnabled() && !labels.isEmpty() ? 20f * density : 0f;
    }

    /** Colour boxes with their labels in one row at the bottom, then the description. */
    protected void drawLegendAndDescription(Canvas c, int[] colors, List<String> labels) {
        float box = 8f * density;
        float gap = 4f * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10f * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = 2 * gap;
        float y = getHeight() - 10f * density;
        for (int i = 0; i < labels.size() && legendHeight(labels) > 0; i++) {
            String l = String.valueOf(labels.get(i));
            paint.setColor(colors[i]);
            c.drawRect(x, y - box / 2, x + box, y + box / 2, paint);
            paint.setColor(Color.DKGRAY);
            c.drawText(l, x + box + gap, y + box / 2, paint);
            x += box + 3 * gap + paint.measureText(l);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(description, getWidth() - gap, getHeight() - legendHeight(labels) - gap, paint);
    }
}
