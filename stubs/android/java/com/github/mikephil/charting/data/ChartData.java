// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: the data sets of one chart and the range over all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;
    private float yMin, yMax, xMin, xMax;

    public ChartData() { this(new ArrayList<T>()); }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes the range over every non-empty set (0 when there is none). */
    public void notifyDataChanged() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        if (yMin > yMax) yMin = yMax = xMin = xMax = 0;
    }

    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public T getDataSetByIndex(int index) { return dataSets.get(index); }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }

    public void setValueFormatter(IValueFormatter f) { for (T set : dataSets) set.setValueFormatter(f); }
    public void setValueTextColor(int color) { for (T set : dataSets) set.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T set : dataSets) set.setValueTextSize(size); }
}
