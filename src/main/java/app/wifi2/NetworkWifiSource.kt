/*
 * Derives Wi-Fi connection info from the system default network. Each collection registers a
 * NetworkCallback, and every capability change of the default network emits the WifiInfo in its
 * transport info, or null. On API 31 and later, the callback asks for location info to be
 * included. Older versions fall back to WifiManager when no WifiInfo is attached.
 */
package app.wifi2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi
import app.wifi.WifiSource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkWifiSource(
    private val wifiManager: WifiManager,
) : WifiSource {

    @SuppressLint("MissingPermission")
    override fun observe(context: Context): Flow<WifiInfo?> = callbackFlow {

        // The NetworkCallback constructor that takes flags exists only from API 31 (S), so the
        // flag-based callback is built only there.
        val networkCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WifiCapabilitiesCallback(
                producer = this,
            )
        } else {
            LegacyWifiCallback(
                producer = this,
            )
        }

        val connectivityManager =
            context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // This follows whatever network is the default. When the default switches to cellular, its
        // capability changes emit null on API 31 and later.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)

        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private class WifiCapabilitiesCallback(
        private val producer: ProducerScope<WifiInfo?>,
    ) : ConnectivityManager.NetworkCallback(
        ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO,
    ) {
        @SuppressLint("MissingPermission")
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            // The safe cast gives null both for a missing transport info and for a non-Wi-Fi
            // transport.
            val wifiInfo = networkCapabilities.transportInfo as? WifiInfo

            producer.trySendBlocking(wifiInfo)
        }
    }

    /**
     * This is an inner class, unlike WifiCapabilitiesCallback, because it reads the outer
     * wifiManager.
     */
    private inner class LegacyWifiCallback(
        private val producer: ProducerScope<WifiInfo?>,
    ) : ConnectivityManager.NetworkCallback() {

        @SuppressLint("MissingPermission")
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            val wifiInfo =
                (networkCapabilities.transportInfo as? WifiInfo)
                    ?: run {
                        // This mirrors BroadcastWifiSource: a radio that is not fully enabled
                        // gives null.
                        if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            @Suppress("DEPRECATION")
                            wifiManager.connectionInfo
                        } else {
                            null
                        }
                    }

            // Every capability change emits, so the same WifiInfo can be sent repeatedly.
            producer.trySendBlocking(wifiInfo)
        }
    }
}
