package app.network

import android.content.Context
import java.net.InetAddress

/** SmartLink pairing: SSID and password go out by UDP broadcast; the mower's Wi-Fi module answers with its MAC. */
class ModuleProvider(private val context: Context) :
    SocketProvider(SocketReader(3000, InetAddress.getByName("0.0.0.0"), 56728), DelimitedParser("#")) {

    override suspend fun configure(ssid: String, bssid: String?, password: String): String =
        withMulticastLock(context, "smartlink") { super.configure(ssid, bssid, password) }
}
