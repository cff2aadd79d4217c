// Stands in for MPAndroidChart's AxisBase (a chart renderer no registry reached here serves): an axis with its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
