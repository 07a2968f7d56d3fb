// Small stand-in for MPAndroidChart's PieDataSet, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Slices are drawn without gaps or selection here. */
    public void setSliceSpace(float degrees) { }

    public void setSelectionShift(float shift) { }
}
