/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** One bar per entry, from zero to its value, in the data set's colours. */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet set) {
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            float left = slotLeft(e.getXIndex()) + slotWidth() * 0.1f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, Math.min(yOf(0), yOf(e.getVal())), left + slotWidth() * 0.8f,
                    Math.max(yOf(0), yOf(e.getVal())), paint);
        }
    }
}
