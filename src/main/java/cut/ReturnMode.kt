/*
 * Lists return modes, each bound to a fixed integer that the nested serializer writes and reads
 * instead of the entry name.
 */
package cut

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

/**
 * Values 0 to 2 must stay distinct and stable, because stored numbers are mapped back to these
 * entries.
 */
@Serializable(with = ReturnMode.ReturnModeSerializer::class)
enum class ReturnMode(override val value: Int) : ValueProvider {
    FAST_TRACK(0),
    STRIPES_SAFE(1),
    ORTHO_PATH(2);

    // Encodes entries by their numeric value, falling back to FAST_TRACK
    object ReturnModeSerializer : ValueEnumSerializer<ReturnMode>("ReturnMode", entries, entries.serialValues(), FAST_TRACK)
}
