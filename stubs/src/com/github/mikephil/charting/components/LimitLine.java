/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A horizontal line at a value of the y axis, with its label. */
public class LimitLine {
    private final float limit;
    private final String label;
    private float textSize = 10f;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
