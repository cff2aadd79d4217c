/*
 * Holds the current chart choices (metric type, period, unit system) plus the loaded statistics.
 * From the statistics' points it derives what a chart needs: a headline total with per-point
 * values, a y-value formatter, an x-axis formatter, an entry count and a date range. setStatistics
 * must be called before any method that reads points, because getStatistics throws while the field
 * is unset. Every result is recomputed from the points on each call. The x-axis formatter follows
 * the period stored inside the statistics, while the period field here is only stored and
 * returned.
 */
package app.chart;

import app.device.UnitSystem;

import app.format.RelativeTimeFormatter;

import app.mower.viewmodel.StatisticsViewModel;

import app.mower2.Statistics;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StatsChartModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances, built once when the class is initialised, and used for both ends of
     * getDateRange.
     */
    private static final DateTimeFormatter dateFormatter = RelativeTimeFormatter.instance.shortDateFormatter();
    /**
     * Called with the whole-number blade-time total to produce the text that follows it in the
     * BLADE_WORKING_TIME headline.
     */
    private final Function1 hourFormatter;
    /**
     * Unset at construction; read only through getStatistics, which throws while it is still null.
     */
    public StatisticsViewModel.Statistics statistics;
    /**
     * Prefix placed directly before the ISO week number in weekly axis labels, with no separator
     * added.
     */
    private final String weekLabel;
    private StatisticsViewModel.Period period;
    private MetricType type;
    private UnitSystem unitsSystem;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public StatsChartModel(String weekLabel, Function1 hourFormatter, MetricType type, StatisticsViewModel.Period period, UnitSystem unitsSystem) {
        Intrinsics.checkNotNullParameter(weekLabel, "weekLabel");
        Intrinsics.checkNotNullParameter(hourFormatter, "hourFormatter");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(period, "period");
        Intrinsics.checkNotNullParameter(unitsSystem, "unitsSystem");
        this.weekLabel = weekLabel;
        this.hourFormatter = hourFormatter;
        this.type = type;
        this.period = period;
        this.unitsSystem = unitsSystem;
    }

    public StatsChartModel(String weekLabel, Function1 hourFormatter, MetricType type, StatisticsViewModel.Period period, UnitSystem unitsSystem, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Kotlin default-argument bridge: mask bits 4, 8 and 0x10 default the type to DISTANCE,
        // the period to DAILY and the units to METRIC. weekLabel and hourFormatter are always
        // taken as given.
        this(weekLabel, hourFormatter, (defaultsMask & 4) != 0 ? MetricType.DISTANCE : type, (defaultsMask & 8) != 0 ? StatisticsViewModel.Period.DAILY : period, (defaultsMask & 0x10) != 0 ? UnitSystem.METRIC : unitsSystem);
    }

    public static String formatWeekLabel(StatsChartModel statsChartModel, int week) {
        return weekLabelFor(statsChartModel, week);
    }

    private static final String weekLabelFor(StatsChartModel statsChartModel, int week) {
        // Example: weekLabel "W" and week 9 give "W9".
        return statsChartModel.weekLabel + week;
    }

    private final List<Statistics.DataPoint> entries() {
        return getStatistics().getPoints();
    }

    private final Totals computeTotals() {
        List<Statistics.DataPoint> entries = entries();
        // All three totals start at zero, and each is summed in its own pass over the same points.
        Totals totals = new Totals(0, 0, 0, 7, null);
        Iterator<Statistics.DataPoint> it = entries.iterator();
        int batteryCharge = 0;
        while (it.hasNext()) {
            // The sums are ints and wrap if they exceed Integer.MAX_VALUE.
            batteryCharge += it.next().getBatteryChargeCycles();
        }
        totals.setBatteryCharge(batteryCharge);
        Iterator<Statistics.DataPoint> it2 = entries.iterator();
        int bladeTime = 0;
        while (it2.hasNext()) {
            bladeTime += it2.next().getBladeWorkTime();
        }
        totals.setBladeTime(bladeTime);
        int distance = 0;
        for (Statistics.DataPoint dataPoint : entries) {
            distance += dataPoint.getDistanceCovered();
        }
        totals.setDistance(distance);
        return totals;
    }

    /**
     * Returns the headline text paired with one float per point, in point order, so the values
     * line up with the x indexes DateAxisFormatter reads.
     */
    public final Pair<String, List<Float>> buildChartData() {
        Pair<String, List<Float>> chartData;
        switch (this.type) {
            case DISTANCE: {
                // The distance total goes to formatDistance as metres, while the per-point values
                // are left unconverted.
                String str = StatisticsFormatKt.formatDistance(Double.valueOf((double) computeTotals().getDistance()), this.unitsSystem);
                List<Statistics.DataPoint> entries = entries();
                ArrayList<Float> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Statistics.DataPoint dataPoint : entries) {
                    arrayList.add(Float.valueOf((float) dataPoint.getDistanceCovered()));
                }
                List<Float> values = CollectionsKt.toList(arrayList);
                chartData = new Pair<>(str, values);
                break;
            }
            case CHARGE: {
                String str = String.valueOf(computeTotals().getBatteryCharge());
                List<Statistics.DataPoint> entries = entries();
                ArrayList<Float> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Statistics.DataPoint dataPoint : entries) {
                    arrayList.add(Float.valueOf((float) dataPoint.getBatteryChargeCycles()));
                }
                List<Float> values = CollectionsKt.toList(arrayList);
                chartData = new Pair<>(str, values);
                break;
            }
            case BLADE_WORKING_TIME: {
                // Integer division gives a whole number for the headline (150 → 2), while the
                // per-point values keep the fraction (150 → 2.5). hourFormatter receives the same
                // whole number, and computeTotals runs twice here.
                String str = (computeTotals().getBladeTime() / 60) + " " + this.hourFormatter.invoke(Integer.valueOf(computeTotals().getBladeTime() / 60));
                List<Statistics.DataPoint> entries = entries();
                ArrayList<Float> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Statistics.DataPoint dataPoint : entries) {
                    arrayList.add(Float.valueOf(dataPoint.getBladeWorkTime() / 60.0f));
                }
                List<Float> values = CollectionsKt.toList(arrayList);
                chartData = new Pair<>(str, values);
                break;
            }
            default:
                // Any MetricType other than the three handled above throws.
                throw new NoWhenBranchMatchedException();
        }
        return chartData;
    }

    public final StatisticsViewModel.Statistics getStatistics() {
        StatisticsViewModel.Statistics statistics = this.statistics;
        if (statistics != null) {
            return statistics;
        }
        // This call always throws, so the return below never runs.
        Intrinsics.throwUninitializedPropertyAccessException("currentStatistics");
        return null;
    }

    public final ValueFormatter createValueFormatter() {
        ValueFormatter valueFormatter;
        switch (this.type) {
            case DISTANCE:
                // Only DISTANCE passes the unit system. CHARGE and BLADE_WORKING_TIME pass null
                // with mask 2 to the formatter's defaulting constructor.
                valueFormatter = new MetricValueFormatter(this.type, this.unitsSystem);
                break;
            case CHARGE:
                valueFormatter = new MetricValueFormatter(this.type, null, 2, null);
                break;
            case BLADE_WORKING_TIME:
                valueFormatter = new MetricValueFormatter(this.type, null, 2, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return valueFormatter;
    }

    public final ValueFormatter createXAxisFormatter() {
        ValueFormatter valueFormatter;
        // Switches on the statistics' own period, not on this model's period field.
        switch (getStatistics().getPeriod()) {
            case DAILY:
                // Field 7 is Calendar.DAY_OF_WEEK; mask 4 leaves the selector null, so the labels
                // are Monday-first weekday initials.
                valueFormatter = new DateAxisFormatter(entries(), 7, null, 4, null);
                break;
            case WEEKLY:
                // Field 3 is week of year. The selector always returns text, which this field
                // needs because DateAxisFormatter has no Calendar ordering for it.
                valueFormatter = new DateAxisFormatter(entries(), 3, week -> formatWeekLabel(this, ((Integer) week).intValue()));
                break;
            case MONTHLY:
                // Field 2 is Calendar.MONTH, so the labels are month initials in January-first
                // order.
                valueFormatter = new DateAxisFormatter(entries(), 2, null, 4, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return valueFormatter;
    }

    public final StatisticsViewModel.Period getPeriod() {
        return this.period;
    }

    public final String getDateRange() {
        List<Statistics.DataPoint> entries = entries();
        DateTimeFormatter formatter = dateFormatter;
        // The last point's date is printed first. For an empty list both helpers return null, and
        // string concatenation turns the result into "null - null".
        return StatisticsFormatKt.formatLastDate(entries, formatter) + " - " + StatisticsFormatKt.formatFirstDate(entries, formatter);
    }

    public final int getEntryCount() {
        return entries().size();
    }

    public final MetricType getType() {
        return this.type;
    }

    public final UnitSystem getUnitsSystem() {
        return this.unitsSystem;
    }

    public final void setStatistics(StatisticsViewModel.Statistics statistics) {
        Intrinsics.checkNotNullParameter(statistics, "<set-?>");
        this.statistics = statistics;
    }

    public final void setPeriod(StatisticsViewModel.Period period) {
        Intrinsics.checkNotNullParameter(period, "<set-?>");
        this.period = period;
    }

    public final void setType(MetricType metricType) {
        Intrinsics.checkNotNullParameter(metricType, "<set-?>");
        this.type = metricType;
    }

    public final void setUnitsSystem(UnitSystem unitsSystem) {
        Intrinsics.checkNotNullParameter(unitsSystem, "<set-?>");
        this.unitsSystem = unitsSystem;
    }
}
