package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.Mower
import common.FirmwareUpgrade
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MowerListViewModel2(
    private val lanlator: CurrentMowerLocator
) : BaseLoadingViewModel() {
    private val mutableList = MutableLiveData<FirmwareUpgrade?>()
    val list: LiveData<FirmwareUpgrade?> = liveData {
        // Attached before loading, so values that loadLanlator sets reach observers of list.
        emitSource(mutableList)
        // Runs each time the block starts, so every re-activation triggers a fresh load.
        loadLanlator()
    }

    fun loadLanlator() {
        // Uses viewModelScope, so the load is not cancelled when list loses its observers.
        viewModelScope.launch {
            try {
                lanlator.resolveCurrentMowerUuid().value.fetchLatest().let {
                    mutableList.value = it
                }
            } catch (e: CancellationException) {
                throw e;
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun refresh() {
        launchTask {
            lanlator.resolveCurrentMowerUuid().value.scheduleMowing()
        }
    }
}
