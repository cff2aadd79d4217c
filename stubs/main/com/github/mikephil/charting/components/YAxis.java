// Stands in for MPAndroidChart's YAxis (a chart renderer no registry reached here serves).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
