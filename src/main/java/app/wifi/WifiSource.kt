package app.wifi

import android.content.Context
import android.net.wifi.WifiInfo
import kotlinx.coroutines.flow.Flow

/** The phone's current Wi-Fi connection as it changes; null while it has none. */
interface WifiSource {
    fun observe(context: Context): Flow<WifiInfo?>
}
