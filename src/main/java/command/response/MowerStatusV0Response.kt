/*
 * Models the older mower status reply and works out when it was sent from the separate date and
 * time text in its config, read in the mower's time zone.
 */
package command.response

import app.mower.MowerStatusConfig
import app.mower.MowerStatusData
import app.mower2.Mower
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import mower.transport.CommunicationMedium

@Serializable
@SerialName("com.positecgroup.weed.command.response.MowerStatusV0Response")
data class MowerStatusV0Response(
	@SerialName("cfg")
	override val config: MowerStatusConfig,
	@SerialName("dat")
	override val data: MowerStatusData,
	@Transient
	override var receivedAt: Instant? = null,
	@Transient
	override var medium: CommunicationMedium = CommunicationMedium.NONE
): MowerStatusResponse {
	override fun parseReceivedAt(mower: Mower): Instant {
		// Date and time are reported in the mower's local time zone
		val timestampText = "${config.date} ${config.time}"
		// Day comes before month, with a four-digit year and a 24-hour clock. When the mower has
		// no zoneId, the JVM default zone is used instead.
		val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
			.withZone(mower.zoneId ?: ZoneId.systemDefault())

		// Instant::from only works because a zone is attached above. Text that does not match the
		// pattern makes parse throw.
		return formatter.parse(timestampText, Instant::from)
	}
}
