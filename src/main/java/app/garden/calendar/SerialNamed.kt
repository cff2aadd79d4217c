package app.garden.calendar

/** An enum constant's name on the wire, listed by valueNames(). */
interface SerialNamed {
    val serialName: String
}
