// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls (the app only receives it as a formatter argument).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
