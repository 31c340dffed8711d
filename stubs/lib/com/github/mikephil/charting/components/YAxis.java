// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. A vertical axis; the zero line is drawn when asked.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean b) { drawZeroLine = b; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
}
