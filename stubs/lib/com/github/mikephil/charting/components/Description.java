// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. The chart's Description (shown or not, its text colour).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
