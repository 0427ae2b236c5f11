/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A line series; the chart draws its points, the line between them and, if asked, the fill. */
public class LineDataSet extends DataSet implements ILineDataSet {
    private int fillColor;
    private int fillAlpha = 85;
    private boolean drawFilled;
    private int circleColor;
    private float circleRadius = 4f;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** The plain drawing joins the points with straight segments. */
    public void setDrawCubic(boolean cubic) {
    }

    /** The plain drawing fills every point's circle. */
    public void setDrawCircleHole(boolean hole) {
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** The fill colour with the fill alpha, or 0 when the area under the line is not filled. */
    public int getFillColorWithAlpha() {
        return drawFilled ? (fillColor & 0xFFFFFF) | (fillAlpha << 24) : 0;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
