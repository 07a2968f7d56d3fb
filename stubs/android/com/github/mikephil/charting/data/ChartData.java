// Small stand-in for MPAndroidChart's ChartData, written for PrimeShots; not the real library.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private boolean drawValues = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<String>(xVals);
        this.dataSets = dataSets == null ? new ArrayList<T>() : new ArrayList<T>(dataSets);
    }

    /** The labels "from" .. "to - 1". */
    public static List<String> generateXVals(int from, int to) {
        List<String> xVals = new ArrayList<String>();
        for (int i = from; i < to; i++) {
            xVals.add(String.valueOf(i));
        }
        return xVals;
    }

    public List<String> getXVals() { return xVals; }

    public int getXValCount() { return xVals.size(); }

    public int getDataSetCount() { return dataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(T d) { dataSets.add(d); }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
