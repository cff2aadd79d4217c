/*
 * Lists cut patterns, each tied to a fixed integer that the nested serializer uses in place of the
 * entry name.
 */
package cut

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

/**
 * Each value must stay unique and unchanged, because encoded numbers are mapped back to these
 * entries.
 */
@Serializable(with = CutType.CutTypeSerializer::class)
enum class CutType(override val value: Int) : ValueProvider {
    RANDOM(0),
    ADJACENT_PARALLEL(1),
    ALTERNATING_PARALLEL(2),
    SPIRAL(3),
    DIAMOND(4),
    CHECKERBOARD(5),
    BORDER_PARALLEL(6);

    // Encodes entries by their numeric value, falling back to RANDOM
    object CutTypeSerializer : ValueEnumSerializer<CutType>("CutType", entries, entries.serialValues(), RANDOM)
}
