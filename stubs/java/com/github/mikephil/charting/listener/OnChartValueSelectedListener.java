// Stand-in for MPAndroidChart (com.github.mikephil.charting), pie chart part only: told when a value is selected or unselected by a tap.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
