/*
 * Turns a chart x value into an axis label for one data point. The x value is an index into the
 * points. The point's date is reduced to a month, ISO week or ISO weekday number chosen by a
 * java.util.Calendar field constant. That number becomes either the text from an optional selector
 * or the upper-cased first letter of the default locale's short Calendar name. The Companion
 * fetches those names and sorts them with SelectorComparator, using keys from createLabelSelector,
 * so that list position n-1 matches field value n.
 */
package app.chart;

import app.mower2.Statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateAxisFormatter extends ValueFormatter {
    public static final Companion Companion = new Companion(null);
    /**
     * Calendar field number: 2 (MONTH), 3 (WEEK_OF_YEAR) and 7 (DAY_OF_WEEK) are the only values
     * extractFieldValue accepts; any other makes label lookup throw IllegalStateException.
     */
    private final int calendarField;
    /**
     * Optional mapping from field number to label; when it returns non-null text, that text wins
     * over the Calendar names.
     */
    private final Function1 labelSelector;
    /**
     * getAxisLabel indexes this list by the chart x value, so x values must run 0 .. size-1 in
     * point order.
     */
    private final List<Statistics.DataPoint> labels;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static int sortByEntryValue(Map.Entry entry) {
            return entryValue(entry);
        }

        /**
         * Kotlin default-argument bridge: mask bit 2 forces style 1 (Calendar.SHORT) and bit 4
         * swaps in a selector keyed on the map value; the last argument is ignored.
         */
        public static List<String> getDisplayNames$default(Companion companion, int field, int style, Function1 selector, int defaultsMask, Object obj) {
            return companion.getDisplayNames(field, (defaultsMask & 2) != 0 ? 1 : style, (defaultsMask & 4) != 0 ? (entry -> sortByEntryValue((Map.Entry) entry)) : selector);
        }

        private static final int entryValue(Map.Entry it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return ((Number) it.getValue()).intValue();
        }

        // Calendar display names for the field, ordered by the selector's key.
        public final List<String> getDisplayNames(int field, int style, Function1 selector) {
            Intrinsics.checkNotNullParameter(selector, "selector");
            // The map runs from display name to field value (for MONTH, January is 0); a null map
            // from Calendar falls through to the null result.
            Map<String, Integer> displayNames = Calendar.getInstance().getDisplayNames(field, style, Locale.getDefault());
            if (displayNames != null) {
                Set<Map.Entry<String, Integer>> entrySet = displayNames.entrySet();
                if (entrySet != null) {
                    // Sorting by the selector's key turns the unordered map into a list whose
                    // position follows the key, which getAxisLabel's index arithmetic depends on.
                    Iterable<Map.Entry<String, Integer>> iterable = CollectionsKt.sortedWith(entrySet, new SelectorComparator(selector));
                    if (iterable != null) {
                        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (Map.Entry<String, Integer> entry : iterable) {
                            arrayList.add(entry.getKey());
                        }
                        return arrayList;
                    }
                }
            }
            return null;
        }
    }

    public DateAxisFormatter(List<Statistics.DataPoint> points, int calendarField, Function1 labelSelector, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 drops the selector, so labels come only from Calendar names.
        this(points, calendarField, (defaultsMask & 4) != 0 ? null : labelSelector);
    }

    public DateAxisFormatter(List<Statistics.DataPoint> points, int calendarField, Function1 labelSelector) {
        Intrinsics.checkNotNullParameter(points, "points");
        this.calendarField = calendarField;
        this.labelSelector = labelSelector;
        this.labels = CollectionsKt.toMutableList(points);
    }

    public static int sortByValue(Map.Entry entry) {
        return valueKey(entry);
    }

    public static int sortMondayFirst(Map.Entry entry) {
        return mondayFirstKey(entry);
    }

    private final int extractFieldValue(LocalDate localDate) {
        // Produces the number getAxisLabel subtracts 1 from: month 1-12, ISO week 1-53, or ISO
        // weekday 1 (Monday) to 7 (Sunday).
        switch (this.calendarField) {
            case 2:
                return localDate.getMonthValue();
            case 3:
                return localDate.get(WeekFields.ISO.weekOfWeekBasedYear());
            case 7:
                return localDate.getDayOfWeek().getValue();
            default:
                throw new IllegalStateException(("Unsupported field: " + this.calendarField).toString());
        }
    }

    /**
     * Field 3 has no Calendar ordering here and throws, so a weekly formatter needs a
     * labelSelector that never returns null.
     */
    private final Function1 createLabelSelector() {
        int i = this.calendarField;
        if (i == 2) {
            return entry -> sortByValue((Map.Entry) entry);
        }
        if (i == 7) {
            return entry -> sortMondayFirst((Map.Entry) entry);
        }
        throw new IllegalStateException(("Unsupported field: " + this.calendarField).toString());
    }

    // Calendar numbers days from Sunday = 1; this key puts Monday first.
    private static final int mondayFirstKey(Map.Entry it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Worked values: Calendar MONDAY 2 → 0, SATURDAY 7 → 5, SUNDAY 1 → 6, which lines up with
        // DayOfWeek values 1..7 minus 1.
        return (((Number) it.getValue()).intValue() + 5) % 7;
    }

    private static final int valueKey(Map.Entry it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ((Number) it.getValue()).intValue();
    }

    @Override
    public String getAxisLabel(float value, AxisBase axisBase) {
        // The float x value is truncated to an index; an index outside the list makes get fail.
        int extractFieldValue = extractFieldValue(this.labels.get((int) value).getDate());
        Function1 function1 = this.labelSelector;
        String str;
        if (function1 != null) {
            str = (String) function1.invoke(Integer.valueOf(extractFieldValue));
            if (str != null) {
                return str;
            }
        }
        // Mask 2 forces the short style, so the 0 passed here is ignored. The names are fetched
        // and sorted again on every call.
        List<String> displayNames = Companion.getDisplayNames$default(Companion, this.calendarField, 0, createLabelSelector(), 2, null);
        if (displayNames != null) {
            // Worked case: a Tuesday in DAILY mode gives field value 2, which is index 1 of the
            // Monday-first list. That short name is then cut to its upper-cased first letter.
            str = StatisticsFormatKt.capitalizeFirst(displayNames.get(extractFieldValue - 1));
        } else {
            str = "";
        }
        return str;
    }
}
