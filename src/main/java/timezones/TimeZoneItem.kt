package timezones

/** A row of the time zone list: the zone's shown name and id, and what a tap on it does. */
class TimeZoneItem(val name: String, val id: String) {
    var onClick: (() -> Unit)? = null
        private set

    fun setOnClick(action: () -> Unit) {
        onClick = action
    }
}
