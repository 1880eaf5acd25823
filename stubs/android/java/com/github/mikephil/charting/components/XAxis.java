// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
}
