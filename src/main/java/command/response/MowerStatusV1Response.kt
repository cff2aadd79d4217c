/*
 * Models the newer mower status reply, which adds an optional otp, and takes its send time
 * directly from the ISO text in data.timestamp.
 */
package command.response

import app.mower.status.MowerStatusConfig
import app.mower.status.MowerStatusData
import app.mower2.Mower
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import mower.transport.CommunicationMedium

/**
 * As in the older reply, receivedAt and medium are Transient and skipped by serialization.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.response.MowerStatusV1Response")
data class MowerStatusV1Response(
	@SerialName("cfg")
	override val config: MowerStatusConfig,
	@SerialName("dat")
	override val data: MowerStatusData,
	val otp: String? = null,
	@Transient
	override var receivedAt: Instant? = null,
	@Transient
	override var medium: CommunicationMedium = CommunicationMedium.NONE
): MowerStatusResponse {
	override fun parseReceivedAt(mower: Mower): Instant {
		val timestampText = data.timestamp

		// No mower zone is applied here, so the text must carry an offset or zone. Without one,
		// Instant::from cannot resolve an instant and an exception is thrown.
		return DateTimeFormatter.ISO_DATE_TIME.parse(timestampText, Instant::from)
	}
}
