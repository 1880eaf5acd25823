// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: keeps how the line would be drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Holds line style settings, clamping some as the library does.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private int circleColor = Color.rgb(140, 234, 255), circleHoleColor = Color.WHITE, highLightColor = Color.rgb(255, 187, 115);
    private float circleRadius = 8, cubicIntensity = 0.2f, lineWidth = 2.5f;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColorHole(int color) { circleHoleColor = color; }
    /**
     * Below 1 becomes 1 here; the library ignores such a radius and converts others from dp.
     */
    public void setCircleSize(float size) { circleRadius = Math.max(1, size); }
    public float getCircleRadius() { return circleRadius; }
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }
    public float getLineWidth() { return lineWidth; }
}
