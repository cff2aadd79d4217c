package app.connection

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

/** How a mower is online (`conn`), by its number on the wire. */
@Serializable(ConnectionType.Serializer::class)
enum class ConnectionType(override val value: Int) : ValueProvider {
    WIFI(0),
    BLUETOOTH_LOW_ENERGY(1),
    CELLULAR(2),
    CELLULAR_STANDALONE(3),
    RADIO_LINK(4),
    ;

    object Serializer : ValueEnumSerializer<ConnectionType>("ConnectionType", entries, entries.serialValues())
}
