@file:JvmName("UnitConversionsKt")

package units

/**
 * Dividing by the factor that toAcres multiplies by makes the two inverses, so 1 acre gives about
 * 4046.86 m².
 */
fun Number.fromAcres(): Area = Area(toDouble() / 2.47105E-4)

fun Number.fromMeters(): Distance = Distance(toDouble())

fun Number.fromMillimetres(): Distance = Distance(toDouble() / 1000.0)

fun Number.fromSquareMeters(): Area = Area(toDouble())
