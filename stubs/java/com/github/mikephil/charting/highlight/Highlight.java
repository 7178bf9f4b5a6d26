// Stand-in for MPAndroidChart (com.github.mikephil.charting), pie chart part only: a selected value, handed to OnChartValueSelectedListener (this chart selects none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
