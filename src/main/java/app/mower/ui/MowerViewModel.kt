/*
 * Keeps a live list of mower items, built from the handler's mower list together with each mower's
 * status flow, and runs one chosen action on several mowers at once. The init block collects the
 * mower list, and each new list replaces the combining job that posts items to lanlator.
 * applyAction stores the pending action and builds mowerItems with a per-mower enabled flag from
 * the current items. updateMowerStates then runs that stored action on the chosen mowers and
 * writes any failures back into lanlator, so applyAction must come first. powerState feeds party
 * mode and workDuration feeds the one-time schedule.
 */
package app.mower.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.control.ControlException
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import app.mower2.FeatureFlag
import app.mower2.Mower
import app.mower2.MowerIoException
import app.mower2.MowerStatus2
import app.mower2.MowerTimeoutException
import app.mower2.canGoHome
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.concurrent.CancellationException

class MowerViewModel(
    private val manager: NotificationHandler,
    private val lanlatorManager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    /**
     * One item per mower, replaced as a whole by the combining job and patched with per-mower
     * errors by updateMowerStates.
     */
    private val lanlator = MutableLiveData<List<MowerItem>>()
    /**
     * Set by applyAction and cleared by updateMowerStates once its commands finish; null means
     * there is nothing to run.
     */
    private var submitAction: MowerAction? = null
    /**
     * Null when applyAction ran before any item list had been posted.
     */
    private val mowerItems = MutableLiveData<List<MowerActionItem>?>()
    /**
     * The combining job for the latest mower list, kept so it can be cancelled when a newer list
     * arrives.
     */
    private var mowerListJob: Job? = null
    private val selectedMower = MutableLiveData<String?>()
    /**
     * Starts true; it is passed as the value for party mode and compared with the zones' disabled
     * flag in applyAction.
     */
    private val powerState = MutableLiveData<Boolean>(true)
    /**
     * Null until setWorkDuration is called; updateMowerStates reads null as Duration.ZERO.
     */
    private val workDuration = MutableLiveData<Duration?>(null)

    init {
        // Runs in viewModelScope, so collection ends when the view model is cleared; each emitted
        // list rebuilds the combining job.
        viewModelScope.launch {
            manager.getInitializedInstance().observeList().collect { handler ->
                getMowerItemList(handler)
            }
        }
    }

    private fun getMowerItemList(observables: List<Mower>) {
        // Cancelling first means only the statuses of the newest list are posted.
        mowerListJob?.cancel()
        // Combining no flows emits nothing, so a list with no mower is posted as it is.
        if (observables.isEmpty()) lanlator.postValue(emptyList())
        mowerListJob = viewModelScope.launch {
            try {
                // Read once per job, so the selected flag on items is fixed until the mower list
                // emits again and a new job starts.
                val currentMower = lanlatorManager.resolveCurrentMowerUuid().value
                // combine emits once every status flow has emitted, then again on any change,
                // always with all pairs; with three mowers, one new status yields a fresh
                // three-item list.
                combine(observables.map { mower ->
                    mower.fetchAndCache().map { status -> mower to status }
                }) { pairs ->
                    pairs.toList()
                }.map { pairs ->
                    pairs.map { (mower, status) ->
                        computeMowerStatus(mower, status, mower.name == currentMower.name)
                    }
                }.collect { result ->
                    lanlator.postValue(result)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer list ends the job instead of being
                // posted as an error.
                throw e
            } catch (e: Throwable) {
                // Any other failure is posted and ends this job; lanlator keeps its last value
                // until the mower list emits again.
                mutableErrors.postValue(e)
            }
        }
    }

    /**
     * Failures are returned rather than thrown because these helpers run as sibling async jobs,
     * and a thrown failure would cancel the other lanlator' commands.
     */
    private suspend fun startMower(mower: Mower): Throwable? {
        return try {
            mower.startMowing()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    private suspend fun pauseMower(mower: Mower): Throwable? {
        return try {
            mower.pauseMowing()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * Used for GO_HOME in updateMowerStates.
     */
    private suspend fun stopMower(mower: Mower): Throwable? {
        return try {
            mower.stopMowing()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * Used for EDGE_ROUTINE; it runs a one-time scheduler with the border enabled and a zero
     * duration.
     */
    private suspend fun enableMower(mower: Mower): Throwable? {
        return try {
            // Only the cached status value is read; if there is none yet, MowerTimeoutException is
            // returned like any other failure.
            val status = mower.fetchAndCache().value
                ?: throw MowerTimeoutException()
            val oneTimeScheduler = status.mapController.createOneTimeScheduler()
            // A border cut alone: no time, the border.
            oneTimeScheduler.setDuration(Duration.ZERO)
            oneTimeScheduler.setBorder(true)
            // Suspends until the run completes, so awaitAll in updateMowerStates waits for the
            // whole run.
            oneTimeScheduler.awaitCompletion()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * value is the power state. A mower that does not support the one-time scheduler gets
     * UnsupportedOperationException; one that supports it but is not allowed to use it gets
     * ControlException.
     */
    private suspend fun setPartyMode(mower: Mower, value: Boolean): Throwable? {
        return try {
            val status = mower.fetchAndCache().value
                ?: throw MowerTimeoutException()
            val oneTimeScheduler = status.mapController.collectZones()
            if (!oneTimeScheduler.mower.isAllowed(FeatureFlag.ONE_TIME_SCHEDULER)) {
                if (!oneTimeScheduler.mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) {
                    throw UnsupportedOperationException()
                } else {
                    throw ControlException()
                }
            }
            // The disabled flag is updated before scheduling runs, so the run uses the new value.
            oneTimeScheduler.updateDisabled(value)
            oneTimeScheduler.runScheduling()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * Used for ONE_TIME_SCHEDULE; it is the same as enableMower but without the border and with
     * the given duration.
     */
    private suspend fun scheduleMower(mower: Mower, duration: Duration): Throwable? {
        return try {
            val status = mower.fetchAndCache().value
                ?: throw MowerTimeoutException()
            val oneTimeScheduler = status.mapController.createOneTimeScheduler()
            oneTimeScheduler.setBorder(false)
            oneTimeScheduler.setDuration(duration)
            oneTimeScheduler.awaitCompletion()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * Example: the old item has an error and status lastUpdate 10. A new status with lastUpdate 10
     * keeps the error, 12 clears it, and a null new status keeps it.
     */
    private suspend fun computeMowerStatus(mower: Mower, status: MowerStatus2?, isSelected: Boolean): MowerItem {
        // Items are matched across lists by mower name.
        val existing = lanlator.value?.firstOrNull { it.mower.name == mower.name }
        val existingError = existing?.error
        val existingStatus = existing?.status
        // A previous error is kept unless the new status is more recent than the one it was recorded with
        val useExisting = existingError == null || status == null ||
            (existingStatus != null && existingStatus.lastUpdate >= status.lastUpdate)
        val error = if (useExisting) existingError else null
        // Fetched again for each mower on every combined emission.
        val product = mower.fetchStatus()
        return MowerItem(mower, product, status, error, isSelected)
    }

    fun getLanlator(): LiveData<List<MowerItem>> = lanlator

    fun getSelectedMower(): LiveData<String?> = selectedMower

    fun getWorkDuration(): LiveData<Duration?> = workDuration

    fun getPowerState(): LiveData<Boolean> = powerState

    fun getCurrentAction(): MowerAction? = submitAction

    fun getMowerItems(): LiveData<List<MowerActionItem>?> = mowerItems

    fun refresh() {
        launchTask {
            manager.getInitializedInstance().observeList().fetch()
            Unit
        }
    }

    fun selectMower(serialNumber: String) {
        launchTask {
            val handler = manager.getInitializedInstance()
            // Looks up the mower by name in the list's current value; a missing mower throws
            // MowerIoException inside launchTask.
            val mower = handler.observeList().value.firstOrNull { it.name == serialNumber }
                ?: throw MowerIoException()
            // The id is stored, while the name is what gets posted as the selection.
            lanlatorManager.storeCurrentMowerUuid(mower.id)
            selectedMower.postValue(mower.name)
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; the action is stored even when there is no
     * list.
     */
    suspend fun applyAction(action: MowerAction) {
        submitAction = action
        val enabled = powerState.value ?: true
        val list = lanlator.value
        if (list == null) {
            mowerItems.value = null
            return
        }
        val result = mutableListOf<MowerActionItem>()
        for (mower in list) {
            val status = mower.status
            val selected = mower.mower
            val enabledFlag = when (action) {
                // A mower with no status is never enabled for START, PAUSE or GO_HOME.
                MowerAction.START -> status?.isHomeReady() ?: false
                MowerAction.PAUSE -> status?.isMowing() ?: false
                MowerAction.GO_HOME -> status?.canGoHome() ?: false
                MowerAction.EDGE_ROUTINE, MowerAction.ONE_TIME_SCHEDULE -> {
                    if (status != null && selected.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) {
                        status.mapController.createOneTimeScheduler().isAvailable(status)
                    } else {
                        false
                    }
                }
                MowerAction.PARTY_MODE -> {
                    if (status != null && selected.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) {
                        // Offered only when the zones' disabled flag differs from the power state;
                        // for example, power true and disabled false gives enabled.
                        status.mapController.collectZones().disabled != enabled
                    } else {
                        false
                    }
                }
            }
            val product = mower.product
            result.add(MowerActionItem(selected, product, status, mower.error, enabledFlag))
        }
        mowerItems.value = result
    }

    fun setWorkDuration(duration: Duration) {
        workDuration.value = duration
    }

    // Runs the pending action on every selected mower in parallel and records per-mower failures.
    fun updateMowerStates(serialNumberList: Set<String>) {
        // With an empty set or no pending action nothing runs, and submitAction stays as it was.
        if (serialNumberList.isEmpty()) return
        val action = submitAction ?: return
        // Read before launching, so the commands use the values as they were at the time of the
        // call.
        val enabled = powerState.value ?: true
        val duration = workDuration.value ?: Duration.ZERO
        launchTask {
            val currentLanlator = lanlator.value?.toMutableList() ?: return@launchTask
            val errors = LinkedHashMap<String, Throwable>()
            // Only mowers present in the current list and named in the set get a command; unknown
            // names are ignored.
            val dispatchers = currentLanlator
                .filter { it.mower.name in serialNumberList }
                .map { item ->
                    async {
                        // GO_HOME maps to stopMower and EDGE_ROUTINE to enableMower.
                        val error: Throwable? = when (action) {
                            MowerAction.START -> startMower(item.mower)
                            MowerAction.PAUSE -> pauseMower(item.mower)
                            MowerAction.GO_HOME -> stopMower(item.mower)
                            MowerAction.EDGE_ROUTINE -> enableMower(item.mower)
                            MowerAction.PARTY_MODE -> setPartyMode(item.mower, enabled)
                            MowerAction.ONE_TIME_SCHEDULE -> scheduleMower(item.mower, duration)
                        }
                        if (error != null) {
                            errors[item.mower.name] = error
                        }
                    }
                }
            // The helpers return their failures, so awaitAll throws only on cancellation.
            dispatchers.awaitAll()
            // The pending action is cleared even when some lanlator failed.
            submitAction = null
            // The list is read again because it may have been replaced while the commands ran;
            // lanlator no longer in it are skipped.
            val updated = lanlator.value?.toMutableList() ?: return@launchTask
            for ((serialNumber, error) in errors) {
                val index = updated.indexOfFirst { it.mower.name == serialNumber }
                if (index >= 0) {
                    // Only the error is replaced; computeMowerStatus keeps this error until a
                    // newer status arrives.
                    updated[index] = updated[index].copy(error = error)
                }
            }
            // The list is only reposted when there are failures; successful lanlator keep their
            // items unchanged.
            if (errors.isNotEmpty()) {
                lanlator.postValue(updated)
            }
        }
    }

    /**
     * Uses setValue and reads null as true, so the first toggle from null gives false.
     */
    fun togglePowerState() {
        val current = powerState.value ?: true
        powerState.value = !current
    }
}
