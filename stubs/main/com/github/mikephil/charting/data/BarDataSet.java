// Stands in for MPAndroidChart's BarDataSet (a chart renderer no registry reached here serves): the bars, their label, colour and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF4CAF50;
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getValues() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
