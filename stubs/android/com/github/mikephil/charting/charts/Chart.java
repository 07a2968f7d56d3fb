// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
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

/** A view showing chart data, with a description and a legend row below it. */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private String description = "";
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float d = getResources().getDisplayMetrics().density;
        density = d > 0 ? d : 1f;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    /** There is no highlighting here; the call only redraws. */
    public void highlightValues(Object[] highs) { invalidate(); }

    /** There is no animation engine here; the chart is simply redrawn. */
    public void animateXY(int durationX, int durationY) { invalidate(); }

    /** Height the legend takes at the bottom of the view (0 when it is off or empty). */
    protected float legendHeight(List<String> labels) {
        return legend.isEnabled() && !labels.isEmpty() ? 20f * density : 0f;
    }

    /** Draws colour boxes with their labels in one centred row at the bottom, then the description. */
    protected void drawLegendAndDescription(Canvas c, int[] colors, List<String> labels) {
        float box = 8f * density;
        float gap = 4f * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10f * density);
        paint.setTextAlign(Paint.Align.LEFT);
        if (legendHeight(labels) > 0) {
            float total = 0;
            for (String l : labels) {
                total += box + gap + paint.measureText(l == null ? "" : l) + 2 * gap;
            }
            float x = Math.max(0f, (getWidth() - total) / 2f);
            float mid = getHeight() - 10f * density;
            for (int i = 0; i < labels.size(); i++) {
                String l = labels.get(i) == null ? "" : labels.get(i);
                paint.setColor(colors[i]);
                c.drawRect(x, mid - box / 2, x + box, mid + box / 2, paint);
                paint.setColor(Color.DKGRAY);
                c.drawText(l, x + box + gap, mid + 4f * density, paint);
                x += box + gap + paint.measureText(l) + 2 * gap;
            }
        }
        if (!description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(description, getWidth() - gap, getHeight() - legendHeight(labels) - gap, paint);
        }
    }
}
