// Stands in for MPAndroidChart's BarChart (a chart renderer no registry reached here serves): a plain View holding
// its BarData and axes, drawing each entry as a plain bar scaled to the highest one, with its formatted value and x label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each entry as a plain bar; unlike MPAndroidChart, it draws no axis lines, grid or legend,
 * and values or x labels only where a formatter is set.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float text = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(text);
        for (BarDataSet set : data.getDataSets()) {
            float max = 0;
            for (BarEntry e : set.getValues()) {
                max = Math.max(max, e.getY());
            }
            int n = set.getValues().size();
            if (n == 0) {
                continue;
            }
            float slot = (float) getWidth() / n;
            float bottom = getHeight() - 1.5f * text;
            for (BarEntry e : set.getValues()) {
                // x counts slots: 4 entries across 400 px give x=2 a 50 px bar from 225.
                float left = e.getX() * slot + slot / 4;
                float top = max > 0 ? bottom - (bottom - 2 * text) * e.getY() / max : bottom;
                paint.setColor(set.getColor());
                canvas.drawRect(left, top, left + slot / 2, bottom, paint);
                paint.setColor(0xFF000000);
                if (set.getValueFormatter() != null) {
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), left, top - text / 2, paint);
                }
                if (xAxis.getValueFormatter() != null) {
                    canvas.drawText(xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis), left, getHeight() - text / 3, paint);
                }
            }
        }
    }
}
