/*
 * Shows the current mower's name in its branded form and writes name, location and timezone
 * changes back to that mower. The names LiveData collects the locator's mower stream while it is
 * observed, emitting one string per collected mower. Each save method runs inside launchTask. It
 * reads the mower at that moment and passes update only the fields it changes.
 */
package app.mower.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.TextConverter
import app.location.GpsLocator
import app.mower2.Location2
import app.validation.NameValidation
import java.time.ZoneId
import java.util.concurrent.CancellationException

class BrandedPlaceViewModel(
    private val manager: CurrentMowerLocator,
    private val brandFormatter: TextConverter,
    private val gps: GpsLocator
) : BaseLoadingViewModel() {

    val names: LiveData<String> = liveData {
        try {
            manager.resolveCurrentMowerUuid().collect {
                // The mower's name, without the brand prefix, is offered to be kept or changed; a missing one is empty,
                // so every collected mower still emits a name.
                val brandedName = brandFormatter.convertForward(it.name2 ?: "")
                emit(brandedName)
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the liveData builder stop cleanly when it is no longer
            // observed, instead of posting the cancellation as an error.
            throw e
        } catch (e: Throwable) {
            // Anything other than cancellation is reported through the error LiveData.
            mutableErrors.postValue(e)
        }
    }

    private val formattedNames: LiveData<String> =
        names.map { formatName(it) }

    private fun formatName(name: String): String {
        return brandFormatter.convertBackward(name)
    }

    fun saveNameAt(context: Context, name: String) {
        launchTask {
            // Reading the value once, rather than collecting, means the save targets whichever
            // mower is current when the task runs.
            val mower = manager.resolveCurrentMowerUuid().value
            val normalized = NameValidation.normalize(name)
            // The location is fetched after normalizing, and only its latitude and longitude are
            // copied into Location2; a null result is passed on as a null location.
            val location = gps.fetchLocation(context)
            mower.update(name = normalized, location = location?.let { Location2(it.latitude, it.longitude) })
        }
    }

    fun saveName(name: String) {
        launchTask {
            val mower = manager.resolveCurrentMowerUuid().value
            val normalized = NameValidation.normalize(name)
            // Only the name is passed, so no location is sent with it.
            mower.update(name = normalized)
        }
    }

    fun saveLocation(location: Location2) {
        launchTask {
            val mower = manager.resolveCurrentMowerUuid().value
            mower.update(location = location)
        }
    }

    fun saveTimezone(timezone: ZoneId) {
        launchTask {
            val mower = manager.resolveCurrentMowerUuid().value
            mower.update(timezone = timezone)
        }
    }
}
