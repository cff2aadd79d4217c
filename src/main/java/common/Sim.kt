/*
 * Describes a SIM as a serializable record holding an id, ICCID, provisioning status,
 * pending-activation flag and four timestamps, each mapped to a snake_case JSON key. Every
 * timestamp passes through InstantSerializer, and only the contract start and end accept null.
 * Status is read and written through the nested StatusSerializer rather than by constant name.
 */
package common

import app.cache2.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.valueNames

@Serializable
@SerialName("com.positecgroup.weed.api.common.Sim")
data class Sim(
	val id: Int,
	val iccid: String,
	@SerialName("sim_status")
	val status: Status,
	@SerialName("pending_activation")
	val pendingActivation: Boolean,
	@SerialName("contract_starts_at")
	@Serializable(with = InstantSerializer::class)
	val contractStartsAt: Instant?,
	@SerialName("contract_ends_at")
	@Serializable(with = InstantSerializer::class)
	val contractEndsAt: Instant?,
	@SerialName("created_at")
	@Serializable(with = InstantSerializer::class)
	val createdAt: Instant,
	@SerialName("updated_at")
	@Serializable(with = InstantSerializer::class)
	val updatedAt: Instant
) {
	/**
	 * Each status goes over the wire as the lowercase string passed to its entry, not as the
	 * constant name; serialName holds that string.
	 */
	@Serializable(with = Status.StatusSerializer::class)
	enum class Status(override val serialName: String) : SerialNamed {
		PROVISIONED("provisioned"),
		SUSPENDED("suspended"),
		UNPROVISIONED("unprovisioned"),
		PENDING_PROVISION("pending_provision"),
		PENDING_DEPROVISION("pending_deprovision");

		/**
		 * Built from the enum's entries and the names valueNames derives from them, under the
		 * descriptor name Sim.Status.
		 */
		object StatusSerializer : EnumSerializer<Status>("Sim.Status", entries, entries.valueNames())
	}
}
