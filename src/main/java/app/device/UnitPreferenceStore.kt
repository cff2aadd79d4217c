/*
 * Keeps display preferences and warning flags as strings in Storage. With nothing stored, the unit
 * system follows the default locale's country and the day period is ONE. A warning counts as
 * stored while its key holds any value.
 */
package app.device

import app.storage.Storage
import java.time.Instant
import java.util.Locale

class UnitPreferenceStore(
    private val storage: Storage
) {

    // Countries that default to imperial units when no preference is stored.
    private val imperialCountries = listOf("US", "LR", "MM")

    suspend fun getPreferredUnitOfMeasure(): UnitSystem {
        // A stored name that matches no UnitSystem entry makes valueOf throw instead of falling
        // back to the locale.
        return storage.getString("preferred_unit_of_measure", null)?.let(UnitSystem::valueOf)
            ?: Locale.getDefault().let { locale ->
                locale.country.uppercase(locale).let { country ->
                    if (imperialCountries.contains(country)) {
                        UnitSystem.IMPERIAL
                    } else {
                        UnitSystem.METRIC
                    }
                }
            }
    }
    suspend fun setPreferredUnitOfMeasure(unit: UnitSystem) {
        storage.putString("preferred_unit_of_measure", unit.name)
    }

    suspend fun getPreferredDayPeriod(): DayPeriod {
        return storage.getString("preferred_day_period", null)?.let(DayPeriod::valueOf) ?: DayPeriod.ONE
    }

    suspend fun hasStoredKey(key: MowerWarning): Boolean {
        return storage.getString(key.warningKey, null) != null
    }

    suspend fun storeKey(key: MowerWarning, value: Boolean = true) {
        if (value) {
            // Writes the current instant, but hasStoredKey tests only for presence, so the time
            // itself is not read here.
            storage.putString(key.warningKey, Instant.now().toString())
        } else {
            storage.remove(key.warningKey)
        }
    }
}
