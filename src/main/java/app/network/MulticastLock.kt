package app.network

import android.content.Context
import android.net.wifi.WifiManager

/** Runs [block] holding a Wi-Fi multicast lock, without which the phone drops the mower's broadcast answer. */
internal suspend fun <T> withMulticastLock(context: Context, tag: String, block: suspend () -> T): T {
    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val lock = wifi.createMulticastLock(tag).apply { setReferenceCounted(false) }
    lock.acquire()
    try {
        return block()
    } finally {
        lock.release()
    }
}
