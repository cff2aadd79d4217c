/*
 * Wraps an app.maps.Coverage with its MapPlot and reads slots, start and end straight from the
 * wrapped value. handle must run before session is read, or the lateinit access throws.
 */
package app.mower2

import app.cache2.EventHandler

class Coverage(private val value: app.maps.Coverage, val map: MapPlot): EventHandler {
    val slots
        get() = value.serializers
    val startTime
        get() = value.from
    val endTime
        get() = value.to

    lateinit var session:SessionManager

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as Coverage
        if (value != other.value) return false
        // Two wrappers are equal when their wrapped values are equal and their maps share a uuid,
        // even if other map fields differ.
        if (map.uuid != other.map.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + map.hashCode()
        return result
    }

    override fun handle(session: SessionManager) {
        this.session = session
    }

    override fun toString(): String {
        return "Coverage(value=$value, map=$map)"
    }


}
