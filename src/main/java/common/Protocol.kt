/*
 * Lists protocol versions, which ValueEnumSerializer encodes by their integer id instead of their
 * name.
 */
package common

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

@Serializable(Protocol.Serializer::class)
enum class Protocol(private val id: Int) : ValueProvider {
    V0(0),
    V1(1),
    ;

    /**
     * value delegates to the constructor id, so V1 yields 1.
     */
    override val value: Int by ::id

    object Serializer : ValueEnumSerializer<Protocol>("Protocol", entries, entries.serialValues())
}
