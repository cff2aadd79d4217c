/*
 * Runs boundary training for the current mower and exposes the trainer, the active training
 * session, the chosen mode and a load state as LiveData. nextTask builds a fresh trainer for each
 * mower status and may restore a stored session into task, while trainCorners creates a session
 * directly. The five session actions (runAll, runStep, finish, pause, reset) all need task to hold
 * a session and set loadState to WORKING while they run. Any failure other than cancellation is
 * published through mutableErrors. runAll and reset also call train on the latest nextTask value
 * once the session reports finished, then clear the session.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.BoundaryTrainer
import app.mower2.MowerTimeoutException
import app.mower2.TrainingNotStoredException as RestoreException
import app.mower2.ZoneTrainingNotBegunException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class TrainingViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {
    // Emits the boundary trainer of every mower status and restores a saved session while none is active.
    val nextTask: LiveData<BoundaryTrainer> = liveData {
        try {
            // filterNotNull skips statuses that are still null, so trainers are built only from a
            // loaded status. Collection continues until the flow ends or the block is cancelled.
            manager.resolveCurrentMowerUuid().value.fetchAndCache().filterNotNull()
                .collect {
                    val training = it.mapController.createGpsBoundary()
                    emit(training)
                    // A stored session is restored only while no session is active, so later
                    // emissions do not replace a session set by trainCorners. A failed restore is
                    // swallowed and leaves task empty.
                    if (task.value == null && training.hasTrainingConfig()) {
                        try {
                            mutableTask.value = training.restoreSession()
                        }
                        catch (restore: RestoreException) { }
                    }
                }
        } catch (ex: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Any other
            // failure ends collection for good and is reported instead.
            if (ex is CancellationException) {
                throw ex
            }
            mutableErrors.value = ex
        }
    }
    private val mutableTask = MutableLiveData<BoundaryTrainer.TrainingSession>()
    private val mutableMode = MutableLiveData(BoundaryTrainer.TrainingSession.Mode.DRIVE)
    private val mutableLoadState = MutableLiveData(LoadState.IDLE)
    val task: LiveData<BoundaryTrainer.TrainingSession>
        get() = mutableTask
    val mode: LiveData<BoundaryTrainer.TrainingSession.Mode>
        get() = mutableMode
    val loadState: LiveData<LoadState>
        get() = mutableLoadState
    fun startTraining() = launchTask {
        // If the status has no cached value yet (null), the call fails with MowerTimeoutException.
        val training = (manager.resolveCurrentMowerUuid().value.fetchAndCache().value ?: throw MowerTimeoutException()).mapController.createGpsBoundary()
        training.startTraining()
    }
    fun startCalibration() = launchTask {
        val training = (manager.resolveCurrentMowerUuid().value.fetchAndCache().value ?: throw MowerTimeoutException()).mapController.createGpsBoundary()
        training.reset()
    }
    fun trainCorners(mode: BoundaryTrainer.TrainingSession.Mode, cornersToTrain: List<Boolean>) {
        viewModelScope.launch {
            try {
                // A missing status, controller or trainer is reported as MowerTimeoutException
                // before mode is touched.
                val training = manager.resolveCurrentMowerUuid().value.fetchAndCache().value?.mapController?.createGpsBoundary() ?: throw MowerTimeoutException()
                // mode is set before the session is created. If createSession throws, mode keeps
                // the new value while task keeps its previous session.
                mutableMode.value = mode
                mutableTask.value = training.createSession(mode, cornersToTrain)
            } catch (ex: Throwable) {
                if (ex is CancellationException) {
                    throw ex
                }
                mutableErrors.value = ex
            }
        }
    }
    fun runAll() = viewModelScope.launch {
        try {
            val session = task.value ?: throw ZoneTrainingNotBegunException()
            mutableLoadState.value = LoadState.WORKING
            session.resume()
            // An unfinished session stays in task and loadState becomes COMPLETE. Only a finished
            // session goes on to train.
            if (!session.isFinished) {
                mutableLoadState.value = LoadState.COMPLETE
                return@launch
            }
            // This uses the last trainer emitted by nextTask. If nextTask has emitted nothing yet,
            // its value is null and the action fails with MowerTimeoutException.
            val training = nextTask.value ?: throw MowerTimeoutException()
            training.train()
            // Clearing task lets nextTask restore a stored session again on a later emission.
            mutableTask.value = null
            mutableLoadState.value = LoadState.IDLE
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            // On failure, loadState returns to IDLE and task keeps the session that was current
            // before the call.
            mutableLoadState.value = LoadState.IDLE
            mutableErrors.value = ex
        }
    }
    fun runStep() = viewModelScope.launch {
        try {
            val session = task.value ?: throw ZoneTrainingNotBegunException()
            mutableLoadState.value = LoadState.WORKING
            session.prepareCorner()
            // The session is cleared after prepareCorner whether or not it is finished.
            mutableTask.value = null
            mutableLoadState.value = LoadState.IDLE
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            mutableLoadState.value = LoadState.IDLE
            mutableErrors.value = ex
        }
    }
    fun finish() = viewModelScope.launch {
        try {
            val session = task.value ?: throw ZoneTrainingNotBegunException()
            mutableLoadState.value = LoadState.WORKING
            // Success leaves the session in task with loadState COMPLETE.
            session.finish()
            mutableLoadState.value = LoadState.COMPLETE
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            mutableLoadState.value = LoadState.IDLE
            mutableErrors.value = ex
        }
    }
    fun pause() = viewModelScope.launch {
        try {
            val session = task.value ?: throw ZoneTrainingNotBegunException()
            mutableLoadState.value = LoadState.WORKING
            // The session stays in task after trainCorner completes.
            session.trainCorner()
            mutableLoadState.value = LoadState.COMPLETE
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            mutableLoadState.value = LoadState.IDLE
            mutableErrors.value = ex
        }
    }
    fun reset() = viewModelScope.launch {
        try {
            val session = task.value ?: throw ZoneTrainingNotBegunException()
            mutableLoadState.value = LoadState.WORKING
            // This follows the same path as runAll, but steps the session with advanceCorner
            // instead of resume.
            session.advanceCorner()
            if (!session.isFinished) {
                mutableLoadState.value = LoadState.COMPLETE
                return@launch
            }
            val training = nextTask.value ?: throw MowerTimeoutException()
            training.train()
            mutableTask.value = null
            mutableLoadState.value = LoadState.IDLE
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            mutableLoadState.value = LoadState.IDLE
            mutableErrors.value = ex
        }
    }
}
