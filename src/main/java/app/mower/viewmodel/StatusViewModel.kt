package app.mower.viewmodel

import weed.Product as Status
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.Mower
import app.mower2.MowerStatus2 as StatusInfo2
import java.util.concurrent.CancellationException

class StatusViewModel(
    private val manager: CurrentMowerLocator,
) : BaseLoadingViewModel() {

    val stateSource: LiveData<Mower> = liveData {
        try {
            val mower = manager.resolveCurrentMowerUuid()
            // The current mower is emitted before collecting, so observers get one without waiting
            // for a change.
            emit(mower.value)
            mower.collect { emit(it) }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so that a stopped or replaced block is not reported through
            // mutableErrors.
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other failure ends this block, so later mower changes are not emitted.
            mutableErrors.postValue(throwable)
        }
    }
    /**
     * switchMap cancels the previous mower's load, so an earlier fetch cannot overwrite the new
     * mower's status.
     */
    val primaryState: LiveData<Status?> = stateSource.switchMap { loadPrimary(it) }
    val secondaryState: LiveData<StatusInfo2?> = stateSource.switchMap { loadSecondary(it) }

    private fun loadPrimary(mower: Mower): LiveData<Status?> = liveData {
        try {
            emit(mower.fetchStatus())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            mutableErrors.postValue(throwable)
        }
    }

    private fun loadSecondary(mower: Mower): LiveData<StatusInfo2?> = liveData {
        try {
            val flow = mower.fetchAndCache()
            flow.value?.let { emit(it) }
            // Null updates from the flow are skipped
            flow.collect { if (it != null) emit(it) }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            mutableErrors.postValue(throwable)
        }
    }

    fun startCollecting() {
        launchTask {
            val flow = manager.resolveCurrentMowerUuid()
            flow.refresh()
        }
    }
}
