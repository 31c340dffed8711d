// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the tracking graph calls. A view that draws each data set as a polyline scaled to the
// view (x to the width, y to the height), with circles at the points when asked, its axes and grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Keeps the data and the axis, legend and description settings, and on each draw scales every data
 * set's points to the full width and height of the view.
 */
public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return left; }
    public YAxis getAxisRight() { return right; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public LineData getData() { return data; }
    @Override public LineData getLineData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }

    /**
     * Unlike MPAndroidChart, this stub draws no labels, grid lines, legend, description or right
     * axis, and it ignores the x-axis position and the content offsets.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) for (Entry e : set.getEntries()) {
            minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
        }
        if (minX > maxX) return;
        float w = getWidth(), h = getHeight(), spanX = Math.max(maxX - minX, 1e-3f), spanY = Math.max(maxY - minY, 1e-3f);
        paint.setStrokeWidth(1);
        paint.setColor(xAxis.getTextColor());
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(0, h - 1, w, h - 1, paint);
        if (left.isEnabled() && left.isDrawAxisLineEnabled()) canvas.drawLine(0, 0, 0, h, paint);
        paint.setStrokeWidth(4);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            Entry prev = null;
            for (Entry e : set.getEntries()) {
                float x = (e.getX() - minX) / spanX * w, y = h - (e.getY() - minY) / spanY * h;
                if (prev != null) canvas.drawLine((prev.getX() - minX) / spanX * w, h - (prev.getY() - minY) / spanY * h, x, y, paint);
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, 6, paint);
                prev = e;
            }
        }
    }
}
