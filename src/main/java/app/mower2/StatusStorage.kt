/*
 * Stores a decoded status response together with its time, communication medium and creation
 * instant, using one serializable record class per response type under a sealed interface. The
 * file-level UseSerializers applies InstantSerializer to every Instant field here.
 */
@file:UseSerializers(InstantSerializer::class)

package app.mower2

import command.response.HeadStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import command.response.CommandResponse as StatusRecord
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import mower.transport.CommunicationMedium
import app.cache2.InstantSerializer
import java.time.Instant

// Short property names double as the stored field names: r = record, t = time, m = medium, c = created.
sealed interface StatusStorage {
    /**
     * Each subclass narrows this to its own concrete response type.
     */
    val r: StatusRecord
    /**
     * Nullable, so a record may be stored without a time, unlike c.
     */
    val t: Instant?
    val m: CommunicationMedium
    val c: Instant

    /**
     * The SerialName string is the type tag written for polymorphic serialization, so changing it
     * stops earlier stored values from decoding.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.StatusStorage.HeadStandardStorage")
    data class HeadStandardStorage(
        override val r: HeadStatusResponse,
        override val t: Instant?,
        override val m: CommunicationMedium,
        override val c: Instant,
    ) : StatusStorage

    /**
     * Holds a V0 mower response.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.StatusStorage.MowerStandardV0Storage")
    data class MowerStandardV0Storage(
        override val r: MowerStatusV0Response,
        override val t: Instant?,
        override val m: CommunicationMedium,
        override val c: Instant
    ) : StatusStorage

    /**
     * Holds a V1 mower response.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.StatusStorage.MowerStandardV1Storage")
    data class MowerStandardV1Storage(
        override val r: MowerStatusV1Response,
        override val t: Instant?,
        override val m: CommunicationMedium,
        override val c: Instant
    ) : StatusStorage
}
