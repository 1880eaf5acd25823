// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: keeps the axis settings and the range the chart computed from its data.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int axisLineColor = Color.GRAY, labelCount = 6;
    private boolean drawGridLines = true;
    private float granularity = 1;
    Float customMinimum;
    private float minimum, maximum;

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setGranularity(float g) { granularity = g; }
    public float getGranularity() { return granularity; }
    /** 2 to 25 labels, as the library allows. */
    public void setLabelCount(int count) { labelCount = Math.max(2, Math.min(25, count)); }
    public int getLabelCount() { return labelCount; }
    public float getAxisMinimum() { return minimum; }
    public float getAxisMaximum() { return maximum; }

    /** The chart's data range, widened by one either way when it is a single value. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum != null ? customMinimum : dataMin, max = dataMax;
        if (max - min == 0) { max += 1; min -= 1; }
        minimum = min;
        maximum = max;
    }
}
