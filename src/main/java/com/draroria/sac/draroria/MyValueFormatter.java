/*
 * Turns chart values into label text for the charting library. Per-entry labels reuse the one
 * DecimalFormat built in the constructor.
 */
package com.draroria.sac.draroria;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/** 
 * Formats chart values to one decimal place followed by a degree sign.
 */
public class MyValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // The pattern keeps exactly one fractional digit and at least one integer digit, so 21.46
        // gives 21.5 and 0.04 gives 0.0. The separator follows the default locale.
        mFormat = new DecimalFormat("0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "°";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return null;
    }
}
