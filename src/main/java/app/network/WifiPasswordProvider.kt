package app.network

import android.content.Context
import java.net.InetAddress

/** SmartConfig pairing: SSID, access point (BSSID) and password go out by UDP broadcast; the mower answers with its MAC. */
class WifiPasswordProvider(private val context: Context) :
    SocketProvider(SocketReader(3000, InetAddress.getByName("0.0.0.0"), 56728), DelimitedParser("#")) {

    override fun fields(ssid: String, bssid: String?, password: String) = listOf(ssid, bssid.orEmpty(), password)

    override suspend fun configure(ssid: String, bssid: String?, password: String): String =
        withMulticastLock(context, "smartconfig") { super.configure(ssid, bssid, password) }
}
