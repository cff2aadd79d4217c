/*
 * Turns a chart's float value into label text chosen by the metric and the unit system. With no
 * metric, or for charge, the value is printed as a whole number. Distance values are converted
 * with fromMeters to miles or kilometres, while blade working time keeps its raw value. Both show
 * two decimals below 0.1 and one otherwise, and DecimalFormat drops trailing zeros.
 */
package app.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.device.UnitSystem;
import units.UnitConversionsKt;

import java.text.DecimalFormat;

import kotlin.NoWhenBranchMatchedException;

public final class MetricValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    private MetricType metric;
    private UnitSystem unitSystem;

    /**
     * Mask bit 1 sets the metric to null and bit 2 the unit system; for example, mask 3 gives a
     * formatter that prints every value as a whole number.
     */
    public /* synthetic */ MetricValueFormatter(
            MetricType metricType,
            UnitSystem unitSystem,
            int i,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (i & 1) != 0 ? null : metricType,
                (i & 2) != 0 ? null : unitSystem);
    }

    @Override
    public String getFormattedValue(float f) {
        // Pattern "#" shows no decimals and uses DecimalFormat's default half-even rounding, so
        // 2.5 prints "2" and 3.5 prints "4"; the separator symbols follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        String format2;
        String format3;
        String format4;

        // Se metric == null
        if (metric == null) {
            format2 = decimalFormat.format(Float.valueOf(f));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            return format2;
        }
        MetricType metricType = metric;
        switch (metricType) {
            case DISTANCE:
                // distanza
                UnitSystem unitSystem1 = unitSystem;

                if (unitSystem1 == UnitSystem.IMPERIAL) {
                    DecimalFormat decimalFormat5;
                    if (UnitConversionsKt.fromMeters(Float.valueOf(f)).toMiles() < 0.1d) {
                        decimalFormat5 = new DecimalFormat("#.##");
                    } else {
                        decimalFormat5 = new DecimalFormat("#.#");
                    }
                    format4 = decimalFormat5.format(UnitConversionsKt.fromMeters(Float.valueOf(f)).toMiles());
                    Intrinsics.checkNotNull(format4);
                    return format4;
                }
                if (unitSystem1 == UnitSystem.METRIC) {
                    DecimalFormat decimalFormat6;

                    // For example, a converted value of 0.05 is under 0.1, so "#.##" is chosen and
                    // prints ".05", because that pattern requires no integer digit.
                    if (UnitConversionsKt.fromMeters(Float.valueOf(f)).toKilometres() < 0.1d) {
                        decimalFormat6 = new DecimalFormat("#.##");
                    } else {
                        decimalFormat6 = new DecimalFormat("#.#");
                    }
                    format3 = decimalFormat6.format(UnitConversionsKt.fromMeters(Float.valueOf(f)).toKilometres());
                    Intrinsics.checkNotNull(format3);
                    return format3;
                }
                // This line runs when the unit system is null or is neither IMPERIAL nor METRIC;
                // the value is then shown unconverted with one decimal.
                format3 = new DecimalFormat("#.#").format(Float.valueOf(f));
                Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
                return format3;
            case CHARGE:
                // carica
                format2 = decimalFormat.format(Float.valueOf(f));
                Intrinsics.checkNotNull(format2);
                return format2;

            case BLADE_WORKING_TIME:
                DecimalFormat decimalFormat7;
                // Unlike distance, the 0.1 threshold here is tested on the raw value, with no unit
                // conversion.
                if (((double) f) < 0.1d) {
                    decimalFormat7 = new DecimalFormat("#.##");
                } else {
                    decimalFormat7 = new DecimalFormat("#.#");
                }
                format2 = decimalFormat7.format(Float.valueOf(f));
                Intrinsics.checkNotNull(format2);
                return format2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public MetricValueFormatter(
            MetricType m,
            UnitSystem unitSystem) {
        metric = m;
        this.unitSystem = unitSystem;
    }
}
