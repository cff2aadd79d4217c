// Stands in for MPAndroidChart's XAxis (a chart renderer no registry reached here serves).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
