package app.scheduler

import app.garden.calendar.Weekday
import app.schedule.Timetable
import app.schedule.sortedSlots
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Scheduler data
 *
 * @property slots1 primary set of slots for schedule
 * @property slots2 secondary set of slots for schedule
 * @property mode scheduler mode - enabled / disabled / hardcoded, see [ScheduleMode]
 * @property snooze snooze value in minutes
 * @property incrementer incrementer value
 * @property oneTime one-time scheduler
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Scheduler(
    @SerialName("d") val slots1: List<Slot> = emptyList(),
    @SerialName("dd") @EncodeDefault(EncodeDefault.Mode.NEVER) private val slots2: List<Slot>? = null,
    @SerialName("m") val mode: Int = ScheduleMode.ENABLED.value,
    @SerialName("distm") @EncodeDefault(EncodeDefault.Mode.NEVER) val snooze: Int? = null,
    @SerialName("p") val incrementer: Int = 0,
    @SerialName("ots") @EncodeDefault(EncodeDefault.Mode.NEVER) val oneTime: OneTimeScheduler? = null
) : Timetable {

	/**
	 * Number of slot sets provided
	 */
	override fun getVersion() = if (slots2 == null) 1 else 2

	/**
	 * Is scheduler mode disabled
	 */
	override fun isActive(): Boolean = mode == ScheduleMode.DISABLED.value

	/**
	 * Is scheduler mode other than hardcoded
	 */
	override fun isEnabled(): Boolean = mode != ScheduleMode.HARDCODED.value

	/**
	 * One time scheduler
	 */
	override fun getLimits(): OneTimeScheduler? = oneTime

	/**
	 * Snooze value in minutes
	 */
	override fun getLength(): Int? = snooze

	/**
	 * Prepared Timetable.Slots of both primary and secondary arrays
	 */
	override fun getSlots(): List<Timetable.Slot> {
			// Fewer slots than weekdays yields no primary slots at all, and entries past one per
			// weekday are ignored.
			val primary = if (slots1.size < Weekday.entries.size) listOf() else slots1.take(Weekday.entries.size)
			// The secondary set is used only when it has exactly one slot per weekday; any other
			// size drops it entirely.
			val secondary = if (slots2 != null && slots2.size == Weekday.entries.size) slots2 else listOf()
			val slots = primary + secondary

			// Both sets map onto weekdays by index modulo the weekday count, so the tenth combined
			// slot (index 9) lands on the third weekday.
			return slots
				.mapIndexed { index, slot -> Timetable.Slot(
					true,
					Weekday.entries[(index % Weekday.entries.size)],
					LocalTime.parse(slot.startTime, DateTimeFormatter.ofPattern("HH:mm")),
					Duration.ofMinutes(slot.duration.toLong()),
					slot.borderCut,
					null
				) }
				// remove empty slots
				.filterNot { it.isEmpty }
				// sort slots
				.sortedSlots()
		}

	/**
	 * Single scheduler slot
	 *
	 * @property startTime time of slot start, HH:mm
	 * @property duration slot duration in minutes
	 * @property borderCut whether border cut is enabled
	 */
	@Serializable(with = SlotSerializer::class)
	data class Slot(
		val startTime: String,
		val duration: Int,
		val borderCut: Boolean
	)

	/**
	 * Encodes a slot as a three-element list: start time, duration and border cut as 0 / 1
	 */
	@OptIn(ExperimentalSerializationApi::class)
	object SlotSerializer : KSerializer<Slot> {
		/**
		 * On the wire a slot is a list such as ["06:30", 45, 1].
		 */
		override val descriptor: SerialDescriptor = listSerialDescriptor(PrimitiveSerialDescriptor("weed.Command.SchedulerSlot", PrimitiveKind.STRING))

		override fun serialize(encoder: Encoder, value: Slot) {
			encoder.encodeStructure(descriptor) {
				encodeStringElement(descriptor, 0, value.startTime)
				encodeIntElement(descriptor, 1, value.duration)
				encodeIntElement(descriptor, 2, if (value.borderCut) 1 else 0)
			}
		}

		override fun deserialize(decoder: Decoder): Slot =
			decoder.decodeStructure(descriptor) {
				var startTime: String? = null
				var duration: Int? = null
				var borderCut: Boolean? = null

				while (true) {
					// Elements are matched by index, not position; a repeated index overwrites the
					// earlier value.
					val index = decodeElementIndex(descriptor)
					if (index == CompositeDecoder.DECODE_DONE) break
					when (index) {
						0 -> {
							startTime = decodeStringElement(descriptor, 0)
							// Rejects "24:00" and one-digit hours like "7:30", so the HH:mm parse
							// in slots accepts every decoded start time.
							if(!timeRegex.matches(startTime)) throw SerializationException("Scheduler Slot start time must be in format HH:mm, $startTime found")
						}
						1 -> {
							duration = decodeIntElement(descriptor, 1)
							// Zero is accepted here; only negative durations are rejected.
							if (duration < 0) throw SerializationException("Scheduler Slot duration must be greater than zero, $duration found")
						}
						// Any positive value counts as border cut on; zero or a negative value is
						// off.
						2 -> borderCut = decodeIntElement(descriptor, 2) > 0
						else -> throw SerializationException("Unexpected index $index")
					}
				}

				// A slot missing any element fails instead of taking a default.
				if (startTime != null && duration != null && borderCut != null)
					Slot(startTime, duration, borderCut)
				else throw SerializationException("Scheduler Slot must contain all 3 elements")
			}

		val timeRegex = Regex("^([0-1]\\d|2[0-3]):([0-5]\\d)$")
	}

	/**
	 * The value, not the entry order, is what the "m" field stores.
	 */
	enum class ScheduleMode(val value: Int) {
		HARDCODED(0),
		ENABLED(1),
		DISABLED(2)
	}
}
