/*
 * Exposes a mower's weekly mowing schedule to the UI and forwards edits to it. loadSchedules runs
 * once from init: it resolves the current mower, fetches it and stores its collected zones in
 * scheduleLiveData. Every other action reads that stored value and throws MowerTimeoutException
 * when nothing has loaded yet. Edits change the stored object in place and then reassign it, so
 * observers see the change. Failures other than cancellation go to mutableErrors, and
 * applySchedule also reports progress through status.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.BaseLoadingViewModel.LoadState
import app.device.CurrentMowerLocator
import app.garden.calendar.Weekday
import app.mower2.FeatureFlag
import app.mower2.MowerScheduler2
import app.mower2.MowerTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Duration
import kotlin.math.abs

class ScheduleViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    /**
     * Holds null until loadSchedules succeeds; setSlots and adjustIncrement write the same
     * instance back after changing it.
     */
    private val scheduleLiveData = MutableLiveData<MowerScheduler2?>()
    private val statusLiveData = MutableLiveData<LoadState>(LoadState.IDLE)
    /**
     * Recomputed through totalDurations each time a schedule is set on scheduleLiveData.
     */
    private val summaryLiveData = scheduleLiveData.map {
            s -> totalDurations(s!!)
    }

    val schedules: LiveData<MowerScheduler2?>
        get() = scheduleLiveData

    val status: LiveData<LoadState>
        get() = statusLiveData

    init {
        loadSchedules()
    }

    fun loadSchedules() {
        // Cancellation is rethrown so the coroutine still stops when viewModelScope is cancelled;
        // any other failure, including an absent fetch result, is published as an error instead of
        // escaping.
        viewModelScope.launch {
            try {
                val status = manager
                        .resolveCurrentMowerUuid()
                        .value
                        .fetchAndCache()
                        .value
                        ?: throw MowerTimeoutException()
                scheduleLiveData.value = status.mapController.collectZones()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun refreshSchedule() {
        launchTask {
            val schedule = scheduleLiveData.value
                    ?: throw MowerTimeoutException()

            schedule.runScheduling()
        }
    }

    fun setSchedulerEnabled(enableScheduling: Boolean) {
        launchTask {
            val schedule = scheduleLiveData.value
                    ?: throw MowerTimeoutException()
            val mower = schedule.mower

            // A feature that is supported but not allowed gives FeatureUnavailableException, and
            // one that is not supported at all gives UnsupportedOperationException; in both cases
            // the schedule is left unchanged.
            if (!mower.isAllowed(FeatureFlag.ONE_TIME_SCHEDULER)) {
                when {
                    schedule.mower
                            .supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER) -> {
                        throw FeatureUnavailableException()
                    }
                    else -> {
                        throw UnsupportedOperationException()
                    }
                }
            }

            // The flag is inverted because the schedule stores a disabled state; runScheduling
            // then applies it.
            schedule.updateDisabled(!enableScheduling)
            schedule.runScheduling()
        }
    }

    fun setSlots(day: Weekday, slots: List<MowerScheduler2.Slot>) {
        viewModelScope.launch {
            try {
                val schedule = scheduleLiveData.value
                        ?: throw MowerTimeoutException()

                schedule.replaceDaySlots(day, slots)
                // Assigning the same object still notifies LiveData observers, which is how the
                // edit reaches the UI and summaryLiveData.
                scheduleLiveData.value = schedule
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun adjustIncrement(increment: Int) {
        viewModelScope.launch {
            try {
                val schedule = scheduleLiveData.value
                        ?: throw MowerTimeoutException()

                // Limits the step to ten minutes either way, so 25 becomes 10 and -15 becomes -10.
                val safeMinutes = increment
                        .coerceIn(-10, 10)

                schedule.setIncrement(safeMinutes)
                scheduleLiveData.value = schedule
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun applySchedule(slots: List<MowerScheduler2.Slot>) {
        viewModelScope.launch {
            try {
                // A missing schedule is caught by the outer handler, so status is not changed in
                // that case.
                val schedule = scheduleLiveData.value
                        ?: throw MowerTimeoutException()

                withContext(Dispatchers.Main) {
                    // On the main thread, success sets WORKING, COMPLETE, then IDLE, each delivered
                    // in turn; failure sets WORKING, then IDLE plus the error.
                    statusLiveData.value = LoadState.WORKING

                    try {
                        schedule.normalizeSlots(slots)
                        statusLiveData.value = LoadState.COMPLETE
                        statusLiveData.value = LoadState.IDLE
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        statusLiveData.value = LoadState.IDLE
                        mutableErrors.value = e
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    /**
     * Returns a pair of totals over all weekdays. The first sums each slot's own length. The
     * second sums the time from each slot's start to the second value returned by
     * computeSlotWindow.
     */
    private fun totalDurations(schedule: MowerScheduler2): Pair<Duration, Duration> {
        var definedMinutes = 0
        var discreteMinutes = 0

        for (day in Weekday.entries) {
            for (slot in schedule.getSlotsForDay(day)) {
                val slotMinutes = Duration
                        .between(slot.startTime, slot.endTime)
                        .toMinutes()
                        .toInt()

                // Slots crossing midnight wrap around the 1440-minute day
                definedMinutes += when {
                    slot.startTime.isAfter(slot.endTime) -> {
                        // For a slot from 22:00 to 02:00, between gives -1200 minutes, so the slot
                        // adds 1440 - 1200 = 240.
                        1440 - abs(slotMinutes)
                    }
                    else -> slotMinutes
                }

                val anchorStart = schedule
                        .computeSlotWindow(slot)
                        .second

                val anchoredSlotMinutes = Duration
                        .between(slot.startTime, anchorStart)
                        .toMinutes()
                        .toInt()

                discreteMinutes += when {
                    // Same wrap rule: when that window value lies before the slot start on the
                    // clock, the gap is counted past midnight, so a start of 23:30 and a value of
                    // 00:15 give 1440 - 1395 = 45.
                    slot.startTime.isAfter(anchorStart) -> {
                        1440 - abs(anchoredSlotMinutes)
                    }
                    else -> anchoredSlotMinutes
                }
            }
        }

        // Minutes are summed as Int and only turned into Duration values here.
        return Duration.ofMinutes(definedMinutes.toLong()) to
                Duration.ofMinutes(discreteMinutes.toLong())
    }

    companion object
}
