package app.mower2

import app.cache2.EventHandler
import command.response.HeadStatusResponse

/** A head as the device list shows it: the head and the status it last reported. */
class HeadItem(val head: Head, val value: HeadStatusResponse) : EventHandler {
    lateinit var weed: SessionManager

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }
}
