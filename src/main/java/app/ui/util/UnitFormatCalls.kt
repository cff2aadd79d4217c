/*
 * Each function passes its receiver and unit system straight to the UnitFormatsKt function of the
 * same name, so every value, text and rounding comes from there.
 */
package app.ui.util

import app.device.UnitSystem
import units.Area
import units.Distance

/*
 * UnitFormatsKt's area helpers as the Kotlin screens call them (extensions).
 */

fun Area.areaValue(unit: UnitSystem): Double = UnitFormatsKt.areaValue(this, unit)

fun Area.formatAreaWithUnit(unit: UnitSystem): String = UnitFormatsKt.formatAreaWithUnit(this, unit)

fun Distance.formatLengthWithUnit(unit: UnitSystem): String = UnitFormatsKt.formatLengthWithUnit(this, unit)

fun Area.formatArea(unit: UnitSystem): String = UnitFormatsKt.formatArea(this, unit)

fun Area.formatAreaCompact(unit: UnitSystem): String = UnitFormatsKt.formatAreaCompact(this, unit)

/**
 * This one runs the other way: the receiver is a plain number, and an Area comes back.
 */
fun Double.toArea(unit: UnitSystem): Area = UnitFormatsKt.toArea(this, unit)
