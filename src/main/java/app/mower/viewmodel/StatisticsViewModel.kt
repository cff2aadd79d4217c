/*
 * Loads the current mower's history for a chosen period and exposes it as LiveData, with daily
 * points summed into weeks or months where the period asks for it. Calling setPeriod stores the
 * period in periodData and reloads. The statistics LiveData forwards statisticsData and starts a
 * first load once it becomes active. Each load runs inside launchTask: it fetches history from a
 * start date that depends on the period up to today, then posts the result to statisticsData.
 */
package app.mower.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.temporal.WeekFields
import java.util.Calendar

class StatisticsViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {
    enum class Period {
        DAILY,
        WEEKLY,
        MONTHLY
    }

    data class Statistics(
        val period: Period,
        val from: LocalDate,
        val to: LocalDate,
        val points: List<app.mower2.Statistics.DataPoint>
    )

    private val periodData = MutableLiveData(Period.DAILY)
    private val statisticsData = MutableLiveData<Statistics>()

    /**
     * The source is attached before the first load so that the value posted by loadStatistics
     * reaches observers of statistics.
     */
    val statistics = liveData {
        emitSource(statisticsData)
        loadStatistics()
    }

    /**
     * Set period
     */
    fun setPeriod(period: Period) {
        periodData.value = period
        loadStatistics()
    }

    /**
     * Refresh data
     */
    private fun loadStatistics() {
        launchTask {
            // periodData starts as DAILY, so the fallback only covers a null value.
            val period = periodData.value ?: Period.DAILY
            val today = LocalDate.now()
            val statistics = when (period) {
                Period.DAILY -> {
                    val oneWeekAgo = today.minusDays(7)
                    val stats = manager.resolveCurrentMowerUuid().value.fetchHistory(oneWeekAgo, today)
                    Statistics(period, stats.from, stats.to, stats.points)
                }

                Period.WEEKLY -> {
                    val firstWeekday = Calendar.getInstance().firstDayOfWeek
                    // Maps java.time days onto Calendar constants, where Sunday is 1 and Saturday
                    // is 7, so they can be compared with Calendar.firstDayOfWeek.
                    val todayWeekday = when (today.dayOfWeek) {
                        DayOfWeek.MONDAY -> Calendar.MONDAY
                        DayOfWeek.TUESDAY -> Calendar.TUESDAY
                        DayOfWeek.WEDNESDAY -> Calendar.WEDNESDAY
                        DayOfWeek.THURSDAY -> Calendar.THURSDAY
                        DayOfWeek.FRIDAY -> Calendar.FRIDAY
                        DayOfWeek.SATURDAY -> Calendar.SATURDAY
                        DayOfWeek.SUNDAY -> Calendar.SUNDAY
                    }
                    // If the week starts on Monday (2) and today is Sunday (1), floorMod(-1, 7)
                    // gives 6, meaning today is the sixth day after the week's first day.
                    val daysFromFirstWeekday = Math.floorMod(todayWeekday - firstWeekday, 7)
                    // If today is Wednesday and weeks start on Monday, this adds 5 days to reach
                    // next Monday and subtracts 56 days. That lands on the Monday seven weeks
                    // before the current week's Monday, so the range spans eight weeks.
                    val sevenWeeksAgo = today.plusDays((7 - daysFromFirstWeekday).toLong()).minusDays(7L * 8)
                    val stats = manager.resolveCurrentMowerUuid().value.fetchHistory(sevenWeeksAgo, today)
                    // Sorting newest first makes the groups come out newest first, and v.last() is
                    // the oldest date in each week. Weeks start on the Calendar first weekday with
                    // a minimum of one day per week.
                    val weekly = stats.points
                        .sortedWith { a, b -> compareValues(b.date, a.date) }
                        .groupBy { it.date.get(WeekFields.of(DayOfWeek.SUNDAY.plus((firstWeekday - 1).toLong()), 1).weekOfWeekBasedYear()) }
                        .map { (_, v) ->
                            app.mower2.Statistics.DataPoint(
                                date = v.last().date,
                                mowerWorkTime = v.sumOf { it.mowerWorkTime },
                                bladeWorkTime = v.sumOf { it.bladeWorkTime },
                                distanceCovered = v.sumOf { it.distanceCovered },
                                batteryChargeCycles = v.sumOf { it.batteryChargeCycles }
                            )
                        }
                    Statistics(period, stats.from, stats.to, weekly)
                }

                Period.MONTHLY -> {
                    // first day of the month after the current one, one year back
                    val year = if (today.month == Month.DECEMBER) today.year else today.year - 1
                    val month = today.month + 1
                    val from = LocalDate.of(year, month, 1)
                    val stats = manager.resolveCurrentMowerUuid().value.fetchHistory(from, today)
                    // Grouping by the first of the month keeps the year in the key. As with the
                    // weeks, v.last() is the oldest date in each month.
                    val monthly = stats.points
                        .sortedWith { a, b -> compareValues(b.date, a.date) }
                        .groupBy { it.date.withDayOfMonth(1) }
                        .map { (_, v) ->
                            app.mower2.Statistics.DataPoint(
                                date = v.last().date,
                                mowerWorkTime = v.sumOf { it.mowerWorkTime },
                                bladeWorkTime = v.sumOf { it.bladeWorkTime },
                                distanceCovered = v.sumOf { it.distanceCovered },
                                batteryChargeCycles = v.sumOf { it.batteryChargeCycles }
                            )
                        }
                    Statistics(period, stats.from, stats.to, monthly)
                }
            }
            // postValue can be called from any thread. from and to come from the fetched result,
            // not from the requested dates.
            statisticsData.postValue(statistics)
        }
    }
}
