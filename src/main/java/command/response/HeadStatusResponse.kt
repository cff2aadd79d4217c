/*
 * Models a head status reply for kotlinx.serialization, with its config and data under the keys
 * cfg and dat and an optional otp.
 */
package command.response

import app.head.status.HeadStatusConfig
import app.head.status.HeadStatusData
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import mower.transport.CommunicationMedium

/**
 * receivedAt and medium are Transient, so decoding leaves them at null and NONE until code sets
 * them.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.response.HeadStatusResponse")
data class HeadStatusResponse(
	@SerialName("cfg")
	val config: HeadStatusConfig,
	@SerialName("dat")
	val data: HeadStatusData,
	val otp: String? = null,
	@Transient
	override var receivedAt: Instant? = null,
	@Transient
	override var medium: CommunicationMedium = CommunicationMedium.NONE
): CommandResponse
