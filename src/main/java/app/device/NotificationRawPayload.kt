/*
 * Holds one decoded notification event. Only the type is required; state, version and locked
 * default to null when absent from the input.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.viewmodels.core.NotificationEvenRawPayload")
data class NotificationRawPayload(
    val type: NotificationEventType,
    val state: String? = null,
    val version: String? = null,
    val locked: Boolean? = null,
) {

    override fun toString(): String {
        return "NotificationEvenRawPayload(type=$type, state=$state, version=$version, locked=$locked)"
    }
}
