package app.maps

/**
 * One layer of a map; [type] names its kind on the wire.
 */
interface Layer {
    val type: String
}
