// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. An axis: whether it draws its labels, its line and grid lines.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    protected boolean drawLabels = true, drawAxisLine = true, drawGridLines = true, gridBehind = true, granularity;

    public void setDrawLabels(boolean b) { drawLabels = b; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean b) { drawGridLines = b; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLinesBehindData(boolean b) { gridBehind = b; }
    public void setGranularityEnabled(boolean b) { granularity = b; }
}
