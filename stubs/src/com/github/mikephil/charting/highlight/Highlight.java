/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.highlight;

/** The touched x index and data set, handed to OnChartValueSelectedListener. */
public class Highlight {
    public Highlight(int xIndex, int dataSetIndex) {
    }
}
