package timezones

import java.time.ZoneId

/** The time zones a mower can be set to: each one's shown name and its zone id. */
object TimeZoneTable {
    val timeZones: List<Pair<String, String>> = ZoneId.getAvailableZoneIds()
        .filter { '/' in it && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
        .map { it.replace('_', ' ') to it }
}
