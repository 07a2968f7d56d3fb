// Small stand-in for MPAndroidChart's PieData, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(String[] xVals, PieDataSet dataSet) {
        super(Arrays.asList(xVals), Collections.singletonList(dataSet));
    }
}
