/*
 * Turns the stream of WifiInfo updates from a WifiSource into WifiStatus values. The status method
 * sorts each update into enabling or disconnected, connected without fine location, or connected,
 * and band maps its frequency. Instances come only from Builder, which picks the source by SDK
 * level. The enabling check reads the WifiManager when an update arrives, so it reflects the
 * adapter state at that moment.
 */
package app.wifi.monitor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.wifi.WifiSource
import app.wifi.WifiStatus
import app.wifi2.BroadcastWifiSource
import app.wifi2.NetworkWifiSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Follows the phone's Wi-Fi as [WifiStatus]: state, network name, access point, band and signal. */
class WifiStatusMonitor private constructor(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val source: WifiSource,
) {
    /**
     * distinctUntilChanged drops an update whose WifiStatus equals the previous one, so collectors
     * only see changes.
     */
    fun statusFlow(): Flow<WifiStatus> = source.observe(context).map { status(it) }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun status(info: WifiInfo?): WifiStatus {
        // Because && binds tighter than ||, null alone is enough, while non-null info needs all
        // three markers (no network id, unknown SSID, no BSSID) to count as having no network.
        if (info == null || info.networkId == -1 && info.ssid == WifiManager.UNKNOWN_SSID && info.bssid == null) {
            val state = if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLING) WifiStatus.ConnectionState.ENABLING
            else WifiStatus.ConnectionState.DISCONNECTED
            return WifiStatus(state, null, null, WifiStatus.WifiBand.UNKNOWN, null)
        }
        // Without fine location the platform hides the network's name and access point.
        val located = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // With the permission granted, an unknown SSID falls through to the CONNECTED branch
        // below.
        if (!located && info.ssid == WifiManager.UNKNOWN_SSID) {
            return WifiStatus(WifiStatus.ConnectionState.CONNECTED_MISSING_FINE_LOCATION_PERMISSION, null, null, band(info.frequency), info.rssi)
        }
        // removeSurrounding strips the quotes placed around a UTF-8 SSID, so "Home" in quotes
        // becomes Home; a name without both quotes stays unchanged.
        return WifiStatus(WifiStatus.ConnectionState.CONNECTED, info.ssid?.removeSurrounding("\""), info.bssid, band(info.frequency), info.rssi)
    }

    /**
     * Frequency is in MHz: 2412 gives 2.4 GHz, 5180 gives 5 GHz, and 5955 lies outside both ranges
     * and gives UNKNOWN.
     */
    private fun band(frequency: Int) = when (frequency) {
        in 2400..2500 -> WifiStatus.WifiBand.WIFI_2_4_GHZ
        in 4900..5900 -> WifiStatus.WifiBand.WIFI_5_GHZ
        else -> WifiStatus.WifiBand.UNKNOWN
    }

    class Builder {
        /** Follows the default network where the platform reports Wi-Fi through it (Android 12 on), else Wi-Fi broadcasts. */
        fun build(context: Context): WifiStatusMonitor {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) NetworkWifiSource(wifiManager) else BroadcastWifiSource(wifiManager)
            // Keeping the application context means a monitor held beyond a screen does not keep
            // that screen's activity alive.
            return WifiStatusMonitor(context.applicationContext, wifiManager, source)
        }
    }
}
