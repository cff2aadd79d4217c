/*
 * Serializable head status record: a UUID, a firmware version held as either a string or a number,
 * an optional build number and an activation flag, stored under short wire names.
 */
package app.mower.status

import app.cache2.Either
import app.cache2.BackwardCompatibleVersionSerializer as EitherSerializer
import app.cache2.BoolIntSerializer as FlagSerializer
import app.cache2.UuidSerializer as UuidValueSerializer
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The named serializers set the wire form of uuid, fw and act, while fwb may be missing and then
 * reads as null.
 */
@Serializable
@SerialName("com.example.weed.command.mower.status.v1.Head")
data class Head(
    @Serializable(with = UuidValueSerializer::class)
    val uuid: UUID,
    @SerialName("fw")
    @Serializable(with = EitherSerializer::class)
    val firmwareVersion: Either<String, Double>,
    @SerialName("fwb")
    val firmwareBuildNumber: Int? = null,
    @SerialName("act")
    @Serializable(with = FlagSerializer::class)
    val activated: Boolean
)
