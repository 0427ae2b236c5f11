/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.interfaces.datasets;

/** Marks the data sets that a LineData takes. */
public interface ILineDataSet {
}
