/*
 * Runs coroutine work in the view model scope while publishing a three-step load state. Each task
 * sets WORKING, then COMPLETE on success or IDLE on cancellation or failure. Other failures are
 * also written to mutableErrors.
 */
package app.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

abstract class BaseLoadingViewModel : BaseViewModel() {

    enum class LoadState {
        IDLE, WORKING, COMPLETE
    }

    private val state = MutableLiveData<LoadState>(LoadState.IDLE)

    val uiState: LiveData<LoadState>
        get() = state

    val mutableState: MutableLiveData<LoadState>
        get() = state

    protected fun launchTask(
        block: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch {
            state.value = LoadState.WORKING
            try {
                block.invoke(this)
                state.value = LoadState.COMPLETE
            } catch (cancellationException: CancellationException) {
                // Cancellation resets the state to IDLE and is rethrown so the coroutine still
                // ends as cancelled. Without this branch, the Throwable branch below would catch
                // it and report it as an error.
                state.value = LoadState.IDLE
                throw cancellationException
            } catch (exception: Throwable) {
                mutableErrors.value = exception
                state.value = LoadState.IDLE
            }
        }
    }

}
