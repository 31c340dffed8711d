// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. A set of points with a label.
package com.github.mikephil.charting.interfaces.datasets;

import java.util.List;

public interface IDataSet<T> {
    List<T> getEntries();
    String getLabel();
    float getYMin();
    void setValueTextColor(int color);
}
