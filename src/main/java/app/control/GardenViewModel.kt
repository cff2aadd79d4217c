/*
 * Keeps one LawnSchedule for the selected mower in LiveData and lets the UI edit it in place.
 * Loading starts in init: the mower is resolved, converted with toStorage and posted. Every edit
 * method then reads that same instance from plots, so a call made before the load lands, or after
 * it failed, throws MowerIoException and is reported through mutableErrors. Each edit changes a
 * field on the shared object and posts it again so observers redraw, while only refreshPlot and
 * harvest save it. applySlots also drives a separate load state while it resolves overlaps.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.BaseLoadingViewModel.LoadState
import app.garden.calendar.Weekday
import app.mower2.LawnSchedule
import app.mower2.MowerIoException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Holds the lawn schedule of the current mower while it is being edited.
 */
class GardenViewModel(

    /**
     * Locates the currently selected mower.
     */
    private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    /**
     * Current schedule data.
     */
    private val plots = MutableLiveData<LawnSchedule>()

    /**
     * Observable schedule data.
     */
    val plotsLiveData: androidx.lifecycle.LiveData<LawnSchedule> get() = plots

    /**
     * Observable load state of the slot update.
     */
    val stateLiveData: androidx.lifecycle.LiveData<LoadState>
        get() = state8

    /**
     * Current load state.
     */
    private val state8 = MutableLiveData(LoadState.IDLE)

    /**
     * Runs once for each view model instance; until the posted value is delivered, plots.value
     * stays null and every edit fails.
     */
    init {
        viewModelScope.launch {
            try {
                plots.postValue(manager.resolveCurrentMowerUuid().value
                    .toStorage())
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so the scope can end the coroutine instead of reporting
                // it as an error; every method below repeats this pattern.
                throw cause
            } catch (cause: Throwable) {
                // Any other failure from resolving or converting goes to the base class error
                // stream instead of crashing the app.
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Sets the soil type of the schedule.
     */
    fun applySoil(soil: LawnSchedule.SoilType?) {
        viewModelScope.launch {
            try {
                // The schedule object is shared, so the next line changes it in place. The post
                // that follows republishes the same instance only to notify observers.
                val schedule = plots.value ?: throw MowerIoException()
                schedule.soil = soil
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Applies the given slots to the schedule, reporting progress through the load state.
     */
    fun applySlots(slots: List<LawnSchedule.Slot>) {
        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                // In the main context the state can be set with value synchronously, so observers
                // that are active at that moment see WORKING before the work runs.
                withContext(Dispatchers.Main) {
                    state8.value = LoadState.WORKING
                    try {

                        // Runs inside the main context, so the state changes around it happen in
                        // order on one thread.
                        schedule.resolveOverlaps(slots)
                        // COMPLETE is replaced by IDLE at once, so only observers active during
                        // this call receive COMPLETE. The state then stays at IDLE.
                        state8.value = LoadState.COMPLETE
                        state8.value = LoadState.IDLE
                    } catch (cause: CancellationException) {
                        throw cause
                    } catch (cause: Throwable) {
                        // On failure the state returns to IDLE without passing through COMPLETE.
                        // The error is set with value because this block runs on the main thread.
                        state8.value = LoadState.IDLE
                        mutableErrors.value = cause
                    }
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                // Reached mostly when plots holds no schedule yet, before the state has left IDLE.
                // postValue is used because this point is outside the main-context block.
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Clears the mulch flag, saves the schedule and publishes it again.
     */
    fun refreshPlot() {

        // launchTask comes from the base class. Mulch is cleared before save so the stored copy
        // has it off, and the schedule is then republished.
        launchTask {
            val schedule = plots.value ?: throw MowerIoException()
            schedule.mulch = false
            schedule.save()
            plots.postValue(schedule)
        }
    }

    /**
     * Sets the mulch flag of the schedule.
     */
    fun setEnabled(enabled: Boolean) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.mulch = enabled
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Sets the time slots of a single day.
     */
    fun fillDay(day: Weekday, slots: List<LawnSchedule.Slot>) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.setDaySlots(day, slots)
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Excludes a single day from the schedule.
     */
    fun clearDay(day: Weekday) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.excludeDay(day)
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Copies the argument into the schedule's enabled flag (true gives enabled true) and
     * republishes the schedule. Nothing is saved here.
     */
    fun setExcluded(excluded: Boolean) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.enabled = excluded
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Saves the current schedule through launchTask without posting it again, so observers get no
     * new value. It fails with MowerIoException when nothing was loaded.
     */
    fun harvest() {

        launchTask {
            val schedule = plots.value ?: throw MowerIoException()
            schedule.save()
        }
    }

    /**
     * Sets the boost level, limited to the range 0..2.
     */
    fun boost(boost: Int) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                // coerceIn clamps the value, so 5 becomes 2, -1 becomes 0 and 1 stays 1.
                schedule.boost = boost.coerceIn(0, 2)
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Sets the grass type of the schedule.
     */
    fun applyGrass(grass: LawnSchedule.GrassType?) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.grass = grass
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Sets whether the schedule ignores rain.
     */
    fun setIrrigation(irrigation: Boolean?) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                // A null argument is stored unchanged, so the flag can hold null as well as true
                // or false.
                schedule.ignoreRain = irrigation
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    /**
     * Sets the nutrition setting of the schedule.
     */
    fun applyNutrition(nutrition: LawnSchedule.Nutrition?) {

        viewModelScope.launch {
            try {
                val schedule = plots.value ?: throw MowerIoException()
                schedule.nutrition = nutrition
                plots.postValue(schedule)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                mutableErrors.postValue(cause)
            }
        }
    }

    companion object {
    }
}
