/*
 * Publishes the current mower's lawn size and perimeter as LiveData and writes lawn edits back to
 * that mower. Each stream collects the manager's current-mower source and emits again for every
 * new value. Errors go to mutableErrors, but cancellation is rethrown so stopping the collection
 * still works.
 */
package app.mower.viewmodel

import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.LawnMap
import java.util.concurrent.CancellationException

class LawnViewModel(
	private val manager: CurrentMowerLocator,
) : BaseLoadingViewModel() {

	val size = liveData {
		try {
			manager.resolveCurrentMowerUuid().collect {
				emit(it.settings.lawnSize)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			mutableErrors.value = e
		}
	}

	val perimeter = liveData {
		try {
			manager.resolveCurrentMowerUuid().collect {
				emit(it.settings.lawnPerimeter)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			mutableErrors.value = e
		}
	}

	fun update(
		size: Double? = null,
		perimeter: Double? = null,
		lawnMap: LawnMap? = null,
	) {
		launchTask {
			// This is skipped when both are null; otherwise a single update call carries both
			// values.
			if (size != null || perimeter != null) {
				manager.resolveCurrentMowerUuid().value.update(lawnSize = size, lawnPerimeter = perimeter)
			}

			if (lawnMap != null) {
				manager.resolveCurrentMowerUuid().value.settings.updateLawnMap(lawnMap)
			}
		}
	}
}
