/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.components;

/** Whether the chart draws the data sets' labels under the data. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
