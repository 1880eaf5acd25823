// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Starting at zero fixes the axis minimum at 0; false lets the data decide again. */
    public void setStartAtZero(boolean startAtZero) { customMinimum = startAtZero ? 0f : null; }
}
