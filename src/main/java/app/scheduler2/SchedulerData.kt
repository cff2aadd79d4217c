/*
 * Pairs a slot number with an optional one-time number, and once is left out of the encoded form
 * while it is null.
 */
package app.scheduler2

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.scheduler.SchedulerData")
data class SchedulerData(
    val slot: Int,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val once: Int? = null,
)
