/*
 * Three chart metrics, each carrying a fixed integer code from 0 to 2 that getValue() returns.
 */
package app.chart;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MetricType {
    DISTANCE(0),
    CHARGE(1),
    BLADE_WORKING_TIME(2);

    private final int value;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

    public final int getValue() {
        return value;
    }

    MetricType(int i) {
        value = i;
    }
}
