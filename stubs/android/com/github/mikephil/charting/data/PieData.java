// Small stand-in for MPAndroidChart's PieData, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.Collections;

/** The data of a pie chart: slice labels and one data set. */
public class PieData extends ChartData<PieDataSet> {

    public PieData(String[] xVals, PieDataSet dataSet) {
        super(xVals == null ? null : Arrays.asList(xVals),
                dataSet == null ? null : Collections.singletonList(dataSet));
    }
}
