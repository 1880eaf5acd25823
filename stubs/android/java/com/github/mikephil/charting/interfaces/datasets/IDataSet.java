// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: what the chart data and a test read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    int getColor();
    boolean isDrawValuesEnabled();
    void setValueFormatter(IValueFormatter f);
    IValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    void setValueTextSize(float size);
}
