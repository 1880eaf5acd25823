// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart): not served by any registry we can use.
// Written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float sliceSpace, selectionShift = 18;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    /** 0 to 20, as the library allows. */
    public void setSliceSpace(float space) { sliceSpace = Math.max(0, Math.min(20, space)); }
    public float getSliceSpace() { return sliceSpace; }
    public void setSelectionShift(float shift) { selectionShift = shift; }
    public float getSelectionShift() { return selectionShift; }
}
