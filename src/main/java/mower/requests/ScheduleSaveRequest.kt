package mower.requests

import app.cache2.BoolIntSerializer
import app.request.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A V0 mower's wired zones: where each of the four starts ("mz", metres along the wire), the zone
 * of each of the ten mowing turns ("mzv") and whether the mower keeps to them ("mzk").
 */
@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.ScheduleSaveRequestV0")
class ScheduleSaveRequest(
    @SerialName("mz") private val points: List<Int>,
    @SerialName("mzv") private val indexes: List<Int>,
    @SerialName("mzk") @Serializable(BoolIntSerializer::class) private val keeper: Boolean?,
) : BaseRequest(CommandIdentifier.PING)
