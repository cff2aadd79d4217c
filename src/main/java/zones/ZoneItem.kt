package zones

import app.device.UnitSystem

/**
 * A zone's page: its [index]; on the marking screen whether it is the zone to mark now ([marked]);
 * on the distances screen its [start] (metres along the wire) and the range [min]..[max] it may
 * move in, shown in [measure].
 */
data class ZoneItem(val index: Int, val start: Int, val max: Int, val min: Int, val measure: UnitSystem?, val marked: Boolean = false) {
    constructor(index: Int, marked: Boolean) : this(index, 0, 0, 0, null, marked)
}
