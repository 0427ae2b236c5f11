/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry here): only the members the app
 * calls, drawing the data plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of one chart. */
public abstract class ChartData {
    private final List<String> xVals;
    private final List<DataSet> dataSets = new ArrayList<>();

    ChartData(List<String> xVals, List<?> dataSets) {
        this.xVals = xVals;
        for (Object set : dataSets) {
            this.dataSets.add((DataSet) set);
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTextColor(int color) {
        for (DataSet set : dataSets) {
            set.valueTextColor = color;
        }
    }

    public void setValueTextSize(float size) {
        for (DataSet set : dataSets) {
            set.valueTextSize = size;
        }
    }
}
