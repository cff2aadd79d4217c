/*
 * Turns Wi-Fi broadcasts into a Flow of the current connection info. Each collection registers a
 * receiver for Wi-Fi state and network state changes. Whenever either broadcast arrives, the
 * receiver emits the WifiManager's connection info, or null. The receiver is unregistered when
 * collection stops.
 */
package app.wifi2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.wifi.WifiSource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BroadcastWifiSource(
    private val wifiManager: WifiManager,
) : WifiSource {

    @SuppressLint("MissingPermission")
    override fun observe(context: Context): Flow<WifiInfo?> = callbackFlow {

        val wifiStateReceiver = WifiStateReceiver(
            producer = this,
        )

        @Suppress("DEPRECATION")
        val intentFilter =
            IntentFilter().apply {
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            }

        // The receiver is registered on the caller's context, and awaitClose unregisters it from
        // that same context, so that context has to outlive the collection.
        context.registerReceiver(
            wifiStateReceiver,
            intentFilter,
        )

        // This suspends until the collector cancels. Without awaitClose, callbackFlow throws an
        // IllegalStateException once the block returns.
        awaitClose {
            context.unregisterReceiver(wifiStateReceiver)
        }
    }

    private inner class WifiStateReceiver(
        private val producer: ProducerScope<WifiInfo?>,
    ) : BroadcastReceiver() {

        @Suppress("DEPRECATION")
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            // The intent's extras are ignored and the state is re-read from WifiManager. An
            // enabling, disabling, disabled or unknown radio therefore yields null.
            val wifiInfo =
                if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    wifiManager.connectionInfo
                } else {
                    null
                }

            // If the channel is already closed, this returns a failed result, which is ignored
            // here.
            producer.trySendBlocking(wifiInfo)
        }
    }
}
