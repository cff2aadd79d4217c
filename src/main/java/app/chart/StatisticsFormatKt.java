/*
 * Static formatting helpers for statistics points. The date helpers render the first or last
 * point's date through a supplied DateTimeFormatter. They return null instead of text when the
 * list is empty or a conversion step yields null. The other helpers produce an upper-cased initial
 * for axis labels and render a distance in metres to one decimal in miles or kilometres.
 */
package app.chart;

import app.device.UnitSystem;

import app.mower2.Statistics;

import app.ui.util.DateTimeExtensions;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import units.Unit;
import units.UnitConversionsKt;

public abstract class StatisticsFormatKt {

    public static final String formatFirstDate(List<Statistics.DataPoint> list, DateTimeFormatter dataFormat) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(dataFormat, "dataFormat");
        // firstOrNull gives null for an empty list, so an empty series yields null rather than an
        // exception.
        Statistics.DataPoint dataPoint = (Statistics.DataPoint) CollectionsKt.firstOrNull((List) list);
        if (dataPoint != null) {
            LocalDate date = dataPoint.getDate();
            if (date != null) {
                // The date is turned into the instant at its start of day before formatting. A
                // java.time formatter that prints date fields from an Instant needs a zone.
                Instant instant = DateTimeExtensions.atStartOfDayInstant(date);
                if (instant != null) {
                    return dataFormat.format(instant);
                }
            }
        }
        return null;
    }

    // Returns the upper-cased first character, or an empty string if there is none.
    public static final String capitalizeFirst(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        String result = "";
        try {
            Locale ROOT = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
            // Locale.ROOT keeps the result independent of the device language. The whole string is
            // upper-cased first, so a letter whose upper case is two characters yields only the
            // first of them.
            String upperCase = str.toUpperCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            // Example: "tue" becomes "TUE" and then "T"; an empty string makes substring throw.
            String substring = upperCase.substring(0, 1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            result = substring;
        } catch (Throwable th) {
            // Any failure leaves the empty result.
        }
        return result;
    }

    public static final String formatLastDate(List<Statistics.DataPoint> list, DateTimeFormatter dataFormat) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(dataFormat, "dataFormat");
        // Mirrors formatFirstDate, but uses the last point and likewise returns null on an empty
        // list.
        Statistics.DataPoint dataPoint = (Statistics.DataPoint) CollectionsKt.lastOrNull((List) list);
        if (dataPoint != null) {
            LocalDate date = dataPoint.getDate();
            if (date != null) {
                Instant instant = DateTimeExtensions.atStartOfDayInstant(date);
                if (instant != null) {
                    return dataFormat.format(instant);
                }
            }
        }
        return null;
    }

    public static final String formatDistance(Number number, UnitSystem unitsSystem) {
        String format;
        // The number is read as metres. String.format uses the default locale, so the decimal
        // separator may be a comma. Example: 1500 with METRIC gives 1.5 followed by the kilometre
        // symbol.
        Intrinsics.checkNotNullParameter(number, "<this>");
        Intrinsics.checkNotNullParameter(unitsSystem, "unitsSystem");
        switch (unitsSystem) {
            case IMPERIAL: {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                format = String.format("%.1f " + Unit.MILE.getSymbol(), Arrays.copyOf(new Object[]{Double.valueOf(UnitConversionsKt.fromMeters(number).toMiles())}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                break;
            }
            // Every unit system other than IMPERIAL, METRIC included, is formatted in kilometres.
            default: {
                StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                format = String.format("%.1f " + Unit.KILOMETER.getSymbol(), Arrays.copyOf(new Object[]{Double.valueOf(UnitConversionsKt.fromMeters(number).toKilometres())}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                break;
            }
        }
        return format;
    }
}
