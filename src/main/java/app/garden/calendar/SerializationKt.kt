package app.garden.calendar

import kotlin.enums.EnumEntries
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/* Shared JSON configuration and helpers for enum entries. */

/**
 * Built once when the class loads and shared by every caller. Its options come from
 * configureJson.
 */
val defaultJson: Json = Json { configureJson() }

private fun JsonBuilder.configureJson() {
    encodeDefaults = true
    ignoreUnknownKeys = true
    isLenient = false
    allowStructuredMapKeys = true
    prettyPrint = false
    coerceInputValues = false
    useArrayPolymorphism = false
    classDiscriminator = "type"
    allowSpecialFloatingPointValues = false
}

/**
 * One value per entry, in entry order. Every entry must implement ValueProvider, or the cast
 * throws ClassCastException.
 */
fun EnumEntries<*>.serialValues(): List<Int> = map { (it as ValueProvider).value }

/**
 * Ordinals in entry order. These are positions, not the ValueProvider values.
 */
fun EnumEntries<*>.ordinals(): List<Int> = map { it.ordinal }

/**
 * Names in entry order. Every entry must implement SerialNamed, or the cast fails.
 */
fun EnumEntries<*>.valueNames(): List<String> = map { (it as SerialNamed).serialName }
