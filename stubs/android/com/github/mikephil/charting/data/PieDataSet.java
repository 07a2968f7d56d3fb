// Small stand-in for the MPAndroidChart class of this name, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart, one entry per slice. */
public class PieDataSet extends DataSet {

    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float degrees) { this.sliceSpace = degrees; }

    public void setSelectionShift(float shift) { this.selectionShift = shift; }
}
