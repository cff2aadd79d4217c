/*
 * Builds the same pipeline for BladeHeightAdjustment, then adds loadPage, which sets blade height
 * through the module that pages emitted most recently.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.BladeHeightAdjustment
import kotlinx.coroutines.CancellationException

class PagesViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {
    val pages: LiveData<BladeHeightAdjustment?> = liveData {
        try {
            manager.resolveCurrentMowerUuid()
                .value
                .fetchAndCache()
                .collect { mower -> emit(mower?.mower?.startModule(BladeHeightAdjustment::class)) }
        } catch (e: CancellationException) {
            // cancellation has to reach the coroutine
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    /**
     * Emits the bladeHeight of each mower collected directly from the locator's flow, skipping
     * fetchAndCache; errors are handled as in pages.
     */
    private val pageCount: LiveData<Int> = liveData {
        try {
            manager.resolveCurrentMowerUuid()
                .collect { mower -> emit(mower.bladeHeight) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    fun loadPage(page: Int) {
        launchTask {
            // pages.value stays null until pages is observed and a mower with this module has
            // emitted, so an earlier call throws here.
            val adjustment = pages.value ?: throw UnsupportedOperationException()
            // The page number is passed unchanged as the blade height.
            adjustment.setBladeHeight(page)
        }
    }
}
