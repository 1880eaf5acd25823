// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls: keeps the pie settings; with percent values on, a slice shows its
// share of PieData.getYValueSum().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Keeps the pie settings in plain fields.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawCenterText = true, rotationEnabled = true;
    private float holeRadius = 50, transparentCircleRadius = 55, rotationAngle = 270;
    private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getHoleRadius() { return holeRadius; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    /**
     * A negative angle stays negative here (-90 gives -90); the library adds 360 until it is not
     * negative (-90 gives 270).
     */
    public void setRotationAngle(float angle) { rotationAngle = angle % 360; }
    public float getRotationAngle() { return rotationAngle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public boolean isRotationEnabled() { return rotationEnabled; }
}
