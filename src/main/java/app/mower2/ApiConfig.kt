package app.mower2

import java.util.UUID

/**
 * What a session needs to reach the cloud: where the servers are ([ServerConfig]) and who the
 * app is to them ([ClientConfig]).
 */
object ApiConfig {
    /**
     * Base URLs of the four APIs: authUrl the mower API (v2), loginUrl the identity service
     * (sign-in pages and tokens), tokenUrl the user API, apiUrl the app API. Each pin is
     * (host, "sha256/..."); with no pins, connections use the default trust checks.
     */
    data class ServerConfig(
        val authUrl: String,
        val loginUrl: String,
        val tokenUrl: String,
        val apiUrl: String,
        val certificatePins: List<Pair<String, String>> = emptyList(),
    )

    /**
     * The app as an OAuth client: its id, the scopes it asks for, the redirect it signs in
     * through ([returnUrl]) and leaves through ([logoutUrl]), and the tenant its MQTT client ids
     * start with.
     */
    data class ClientConfig(
        val clientId: UUID,
        val scopes: Set<MowerScope>,
        val returnUrl: String,
        val logoutUrl: String,
        val tenant: String,
    )
}
