// Stand-in for MPAndroidChart (com.github.mikephil.charting), pie chart part only: the chart's description label; the app only switches it off, so no text is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
