/*
 * Collects each value from the current head, converts its name2 forward with the formatter, and
 * exposes the result converted back through the same formatter.
 */
package app.feed

import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository
import app.device.TextConverter
import java.util.concurrent.CancellationException

class BrandLabelFeed(manager: CurrentHeadRepository, brandFormatter: TextConverter) : BaseLoadingViewModel() {
    private val manager = manager
    private val brandFormatter = brandFormatter

    private val rawBrands = liveData() {
        // Cancellation is rethrown so the liveData block can stop when inactive; any other failure
        // is posted to mutableErrors and ends collection.
        try {
            val head = manager.getCurrentHead()

            // A null name2 becomes an empty string before conversion.
            head.collect { emit(brandFormatter.convertForward(it.name2 ?: "")) }
        }
        catch (cancellation: CancellationException) { throw cancellation }
        catch (throwable: Throwable) { mutableErrors.postValue(throwable) }
    }

    val brandLabels = rawBrands.map { it -> brandFormatter.convertBackward(it) }
}
