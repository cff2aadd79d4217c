/*
 * Holds the settings of a single scheduled run: a duration in minutes stored under "wtm", and a
 * border flag stored under "bc" as an integer through BoolIntSerializer. It exposes them through
 * SlotLimits and compares instances by value.
 */
package app.scheduler

import app.cache2.BoolIntSerializer
import app.schedule.SlotLimits
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v0.scheduler.OneTimeScheduler")
class OneTimeScheduler(
  @SerialName("wtm") private val durationMinutes: Int,
  @SerialName("bc") @Serializable(with = BoolIntSerializer::class) private val border: Boolean,
) : SlotLimits {
  override fun getZones() = null
  /**
   * The enabled state reported is the border flag.
   */
  override fun getEnabled() = border
  /**
   * For example, wtm 90 gives a duration of 1 h 30 min.
   */
  override fun getDuration(): Duration = Duration.ofMinutes(durationMinutes.toLong())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OneTimeScheduler) return false
    return durationMinutes == other.durationMinutes && border == other.border
  }

  /**
   * Hashes the same two fields that equals compares.
   */
  override fun hashCode(): Int = durationMinutes.hashCode() * 31 + border.hashCode()

  override fun toString(): String = "OneTimeScheduler(dur=$durationMinutes, border=$border)"
}
