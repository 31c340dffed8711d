// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. A chart part that can be shown or hidden, with a text colour.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
}
