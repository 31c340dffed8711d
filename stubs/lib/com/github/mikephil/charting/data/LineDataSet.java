// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. A line's points, label, colours, circles and value text.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF1E88E5, fillColor, valueTextColor;
    private boolean drawCircles = true;
    private float valueTextSize = 10f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public String getLabel() { return label; }
    /**
     * An empty set gives 0 in this stub, unlike MPAndroidChart, whose cached minimum stays at
     * Float.MAX_VALUE; here the entries are also rescanned on each call.
     */
    @Override public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries) min = Math.min(min, e.getY());
        return entries.isEmpty() ? 0 : min;
    }
    @Override public void setValueTextColor(int c) { valueTextColor = c; }
    @Override public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int c) { fillColor = c; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean b) { drawCircles = b; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
}
