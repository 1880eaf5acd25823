// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: keeps the entries and drawing settings and computes their range.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a data set's entries, range and drawing settings in fields.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true, highlightEnabled = true;
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17, yMin, yMax, xMin, xMax;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    /** Recomputes the range after the entry list changed. */
    public void calcMinMax() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (T e : values) {
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
    }

    public List<T> getValues() { return values; }
    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public T getEntryForIndex(int index) { return values.get(index); }
    @Override public float getYMin() { return yMin; }
    @Override public float getYMax() { return yMax; }
    @Override public float getXMin() { return xMin; }
    @Override public float getXMax() { return xMax; }

    public void setColor(int color) { colors = new ArrayList<>(); colors.add(color); }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    @Override public int getColor() { return colors.get(0); }
    public List<Integer> getColors() { return colors; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    @Override public void setValueFormatter(IValueFormatter f) { valueFormatter = f; }
    /**
     * Null until set, and setting null clears it; the library ignores null and returns its default
     * formatter instead.
     */
    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }
    @Override public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    /**
     * Kept as given; the library converts the size from dp to pixels first.
     */
    @Override public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
}
