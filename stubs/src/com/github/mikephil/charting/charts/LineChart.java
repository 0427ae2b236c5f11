/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** One point per entry in the middle of its slot, joined by straight segments. */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet set) {
        LineDataSet line = (LineDataSet) set;
        Path path = new Path();
        for (int i = 0; i < line.getEntries().size(); i++) {
            Entry e = line.getEntries().get(i);
            float x = slotCenter(e.getXIndex());
            if (i == 0) {
                path.moveTo(x, yOf(e.getVal()));
            } else {
                // Segments are always straight here, even after setDrawCubic(true), which in the
                // library makes the line a cubic curve through the points.
                path.lineTo(x, yOf(e.getVal()));
            }
        }
        if (line.getFillColorWithAlpha() != 0 && !line.getEntries().isEmpty()) {
            Path fill = new Path(path);
            fill.lineTo(slotCenter(line.getEntries().get(line.getEntries().size() - 1).getXIndex()), yOf(0));
            fill.lineTo(slotCenter(line.getEntries().get(0).getXIndex()), yOf(0));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getFillColorWithAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getLineWidth());
        paint.setColor(line.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(line.getCircleColor());
        // Every circle is drawn solid here, with no hole, unlike the library, which by default
        // draws a hole in each circle.
        for (Entry e : line.getEntries()) {
            canvas.drawCircle(slotCenter(e.getXIndex()), yOf(e.getVal()), line.getCircleRadius(), paint);
        }
    }
}
