// Stand-in for MPAndroidChart (com.github.mikephil.charting), pie chart part only: writes a value with one decimal and a percent sign ("12.5 %").
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
