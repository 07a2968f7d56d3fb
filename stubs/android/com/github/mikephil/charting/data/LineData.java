// Small stand-in for MPAndroidChart's LineData, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a line chart: x labels and lines. */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
