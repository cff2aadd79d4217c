/*
 * Routes each mower's session requests to one MQTT connection per serial, stored in a lock-guarded
 * map. getOrCreateSession finds or rebuilds that connection under the lock, then asks it for the
 * session. removeSession passes a key to every stored connection.
 */
package app.mqtt

import app.connection.Connection
import app.connection.ConnectionException
import app.garden.calendar.LockedValue
import app.mower2.DeviceInfo
import app.mower2.MowerInfo
import app.mower2.ApiConfig
import app.auth.Auth
import app.connection.Session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock

import kotlin.Pair

class MqttEndpointRouter(
    override val scope: CoroutineScope,
    private val clientConfig: ApiConfig.ClientConfig,
    private val deviceInfo: DeviceInfo,
    private val config: suspend () -> Auth?
) : Connection {

    /**
     * Keyed by mower serial, and read or changed only inside endpoints.withLock.
     */
    private val endpoints = LockedValue<MutableMap<String, MqttConnection>>(mutableMapOf())

    override suspend fun removeSession(key: Pair<*, *>) {
        endpoints.withLock {
            endpoints.value.values.forEach {
                it.removeSession(key)
            }
        }
    }

    override suspend fun getOrCreateSession(mower: MowerInfo): Session {
        return endpoints.withLock {
            // A null serial fails here, before auth is fetched or the map is touched.
            val endpoint = mower.serial ?: throw ConnectionException("Missing mqtt endpoint")
            var host = endpoints.value[endpoint]
            val auth = config() ?: throw ConnectionException("Missing mqtt configuration")
            // Replace the connection when it is missing, configured differently or no longer active.
            if (host == null || (host.auth != auth || !host.scope.isActive)) {
                // Cancels the old connection's scope so its coroutines stop before the map entry
                // is replaced.
                host?.scope?.cancel()
                host = MqttConnection(
                    CoroutineScope(SupervisorJob(scope.coroutineContext.job) + Dispatchers.IO),
                    endpoint,
                    auth,
                    clientConfig,
                    deviceInfo,
                )
                endpoints.value[endpoint] = host
            }

            // The session call on the returned connection runs after the lock is released.
            host
        }.getOrCreateSession(mower)
    }
}
