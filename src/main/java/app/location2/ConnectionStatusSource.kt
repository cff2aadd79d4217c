/*
 * Takes one snapshot of the Wi-Fi status from a monitor's status flow and maps it onto the
 * ConnectionStateSource states. It stamps the result with the wall-clock time at which the
 * snapshot arrived.
 */
package app.location2

import android.content.Context
import app.wifi.WifiStatus
import app.wifi.monitor.WifiStatusMonitor
import kotlinx.coroutines.flow.first

class ConnectionStatusSource(context: Context) : ConnectionStateSource {

    private val connectivityClient = WifiStatusMonitor.Builder().build(context)

    override suspend fun getConnectionState(): ConnectionStateSource.ConnectionInfo {
        // first() suspends until the flow emits, then stops collecting, so each call reads exactly
        // one status value.
        val status = connectivityClient.statusFlow().first().state
        val connectionState = when (status) {
            WifiStatus.ConnectionState.UNKNOWN -> ConnectionStateSource.ConnectionState.UNKNOWN
            // ENABLING is not yet a usable connection, so it is reported as DISCONNECTED.
            WifiStatus.ConnectionState.DISCONNECTED,
            WifiStatus.ConnectionState.ENABLING ->
                ConnectionStateSource.ConnectionState.DISCONNECTED
            WifiStatus.ConnectionState.CONNECTED -> ConnectionStateSource.ConnectionState.CONNECTED
            WifiStatus.ConnectionState.CONNECTED_MISSING_FINE_LOCATION_PERMISSION ->
                ConnectionStateSource.ConnectionState.CONNECTED_MISSING_FINE_LOCATION_PERMISSION
        }
        // The time is taken after the status arrives, so it marks when the value was received
        // rather than when the request was made.
        val fetchTime = System.currentTimeMillis()
        return ConnectionStateSource.ConnectionInfo(connectionState, fetchTime)
    }
}
