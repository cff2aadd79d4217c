package app.network

import app.connection.ConnectionException
import pairing2.WifiConfigurator

/**
 * UDP broadcast pairing: the credentials go out as one delimited datagram (ssid, password) and the
 * mower that took them answers with its MAC address as the first field. No answer within the
 * reader's timeout is a ConnectionException, which DeviceSetup retries.
 */
open class SocketProvider(private val reader: SocketReader, private val parser: DelimitedParser) : WifiConfigurator {

    protected open fun fields(ssid: String, bssid: String?, password: String) = listOf(ssid, password)

    override suspend fun configure(ssid: String, bssid: String?, password: String): String {
        val answer = reader.exchange(parser.join(fields(ssid, bssid, password)))
            ?: throw ConnectionException("No answer from the mower")
        return parser.split(answer).firstOrNull() ?: throw ConnectionException("Empty answer from the mower")
    }
}
