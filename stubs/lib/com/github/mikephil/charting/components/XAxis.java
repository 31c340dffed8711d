// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. The horizontal axis and where it stands.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
