// Stands in for MPAndroidChart's BarData (a chart renderer no registry reached here serves): the data sets a BarChart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
