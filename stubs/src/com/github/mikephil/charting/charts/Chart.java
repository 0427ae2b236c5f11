/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A view that keeps its data and draws it plainly: one slot of the width per x label, each
 * entry labelled with its data set's formatted value, the left axis' limit lines, the
 * description and, without data, the no-data text. A touch reports the entry of its slot.
 */
public abstract class Chart<T extends ChartData> extends View {
    private static final float MARGIN = 40f;
    private T data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener listener;
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minY;
    private float maxY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Draws the data at once: the plain drawing does not animate. */
    public void animateY(int durationMillis) {
        // durationMillis is ignored in this stub, whereas MPAndroidChart animates the Y values
        // over that many milliseconds.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(18f);
        if (data == null) {
            paint.setColor(Color.BLACK);
            canvas.drawText(noDataText, MARGIN, getHeight() / 2f, paint);
            return;
        }
        scaleY();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            DataSet set = data.getDataSets().get(s);
            drawDataSet(canvas, set);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * 1.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getEntries()) {
                String text = set.getValueFormatter() == null ? String.valueOf(e.getVal())
                        : set.getValueFormatter().getFormattedValue(e.getVal(), e, s, viewPortHandler);
                canvas.drawText(text, slotCenter(e.getXIndex()), yOf(e.getVal()) - 8, paint);
            }
        }
        paint.setTextSize(14f);
        paint.setColor(Color.BLACK);
        List<String> xVals = data.getXVals();
        // X labels are drawn only when there are at most 12, otherwise none; MPAndroidChart
        // instead draws its x-axis labels and skips some when they would overlap.
        for (int i = 0; i < xVals.size() && xVals.size() <= 12; i++) {
            canvas.drawText(xVals.get(i), slotCenter(i), getHeight() - MARGIN * 2 + 18, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(MARGIN, yOf(line.getLimit()), getWidth() - MARGIN, yOf(line.getLimit()), paint);
            paint.setTextSize(line.getTextSize());
            canvas.drawText(line.getLabel(), MARGIN, yOf(line.getLimit()) - 6, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(16f);
        canvas.drawText(description, getWidth() - MARGIN - paint.measureText(description), MARGIN - 10, paint);
        if (legend.isEnabled() && !data.getDataSets().isEmpty()) {
            canvas.drawText(data.getDataSets().get(0).getLabel(), MARGIN, getHeight() - 6, paint);
        }
    }

    /** Draws the bars, or the line and points, of one data set. */
    protected abstract void drawDataSet(Canvas canvas, DataSet set);

    private void scaleY() {
        minY = 0;
        maxY = 0;
        for (DataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minY = Math.min(minY, e.getVal());
                maxY = Math.max(maxY, e.getVal());
            }
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            minY = Math.min(minY, line.getLimit());
            maxY = Math.max(maxY, line.getLimit());
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
    }

    protected float yOf(float value) {
        float top = MARGIN * 2;
        float bottom = getHeight() - MARGIN * 2;
        return bottom - (value - minY) / (maxY - minY) * (bottom - top);
    }

    protected float slotWidth() {
        return (getWidth() - 2 * MARGIN) / Math.max(1, data.getXVals().size());
    }

    protected float slotLeft(int xIndex) {
        return MARGIN + xIndex * slotWidth();
    }

    protected float slotCenter(int xIndex) {
        return slotLeft(xIndex) + slotWidth() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && data != null) {
            int xIndex = (int) Math.floor((event.getX() - MARGIN) / slotWidth());
            for (int s = 0; s < data.getDataSets().size(); s++) {
                for (Entry e : data.getDataSets().get(s).getEntries()) {
                    if (e.getXIndex() == xIndex) {
                        listener.onValueSelected(e, s, new Highlight(xIndex, s));
                        return true;
                    }
                }
            }
            listener.onNothingSelected();
        }
        return true;
    }
}
