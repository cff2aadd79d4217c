/*
 * Tracks which communication medium the current mower uses and lets callers re-fetch or change it.
 * Collection starts in viewModelScope at construction, so it does not wait for an observer.
 */
package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import mower.transport.CommunicationMedium

class MediumViewModel(
	private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

	private val mediumLiveData = MutableLiveData<CommunicationMedium>()
	val medium: LiveData<CommunicationMedium> get()  = mediumLiveData

	init {
		viewModelScope.launch {
			try {
				manager.resolveCurrentMowerUuid().let { uuid ->
					mediumLiveData.value = uuid.value.fetchMower()
					uuid.collect { mediumLiveData.value = it.fetchMower() }
				}
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				mutableErrors.value = e
			}
		}
	}

	fun refresh() {
		viewModelScope.launch {
			try {
				// Fetches once for the current mower, without waiting for it to change.
				mediumLiveData.value = manager.resolveCurrentMowerUuid().value.fetchMower()
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				mutableErrors.value = e
			}
		}
	}

	fun setMedium(medium: CommunicationMedium) {
		launchTask {
			manager.resolveCurrentMowerUuid().value.setMedium(medium)
			// This runs only if setMedium returns without throwing, so a failed change leaves the
			// shown medium unchanged.
			mediumLiveData.value = medium
		}
	}
}
