/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.utils;

/** Handed to the value formatters; the plain drawing here keeps no view-port state. */
public class ViewPortHandler {
}
