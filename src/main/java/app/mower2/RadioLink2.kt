package app.mower2

import app.radio.RadioLink

/**
 * Tracks the radio_link state from mower status. process fetches the status and throws
 * MowerTimeoutException when none comes back, then hands it to processOther, which records the
 * item and the link. getStatus throws until a status with spans has been processed.
 */
class RadioLink2 : ProductCheck("radio_link") {

    enum class Status(private val value: String) {
        OK("ok"),
        ERROR("err"),
        UNKNOWN("unk");

        companion object {
            /**
             * Strings that match no entry map to UNKNOWN instead of failing.
             */
            fun fromValue(value: String): Status =
                entries.find { it.value == value } ?: UNKNOWN
        }
    }

    private var connected = false
    private var link: RadioLink? = null

    override fun isReady(): Boolean = connected

    override suspend fun process(info: MowerInfo) {
        if (info is Mower) {
            val status = info.fetchAndCache().value ?: throw MowerTimeoutException()
            processOther(status)
        }
    }

    override suspend fun processOther(holder: ItemHolder) {
        if (holder is MowerStatus2) {
            item = holder.item
            // connected and link both come from the same spans value, so isReady returning true
            // means link was set when getStatus dereferences it.
            connected = holder.stats.first.spans != null
            link = holder.stats.first.spans
        }
    }

    fun getStatus(): Status {
        if (!isReady()) {
            throw UnsupportedOperationException("Radio Link not available")
        }
        return Status.fromValue(link!!.signal)
    }
}
