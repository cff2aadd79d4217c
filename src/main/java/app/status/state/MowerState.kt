/*
 * Maps each activity number a mower reports to a named constant, and reads and writes it through
 * the Serializer built over every entry. Numbers run from 0 to 33 in ascending order, one per
 * entry, with no gaps.
 */
package app.status.state

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

/**
 * What a mower reports it is doing (`ls`), by its number on the wire; a number not listed fails
 * to decode.
 */
@Serializable(MowerState.Serializer::class)
enum class MowerState(override val value: Int) : ValueProvider {
    IDLE(0),
    HOME(1),
    START_SEQUENCE(2),
    LEAVE_HOME(3),
    FOLLOW_BORDER(4),
    SEARCHING_HOME(5),
    SEARCHING_BORDER(6),
    GRASS_CUTTING(7),
    LIFT_RECOVERY(8),
    TRAPPED_RECOVERY(9),
    BLADE_BLOCKED_RECOVERY(10),
    DEBUG(11),
    REMOTE_CONTROL(12),
    MANUAL_ACTION_REQUIRED(13),
    GOING_HOME(14),
    FOLLOW_BORDER_GOING_HOME(15),
    FOLLOW_BORDER_AREA_TRAINING(16),
    FOLLOW_BORDER_BORDER_CUT(17),
    FOLLOW_BORDER_AREA_SEARCH(18),
    MOVING_TO_ZONE(19),
    PAUSE(20),
    DIGITAL_FENCE_ESCAPE(21),
    MOVING_TO_RECOVERY_POINT(22),
    MAP_TRAINING_COMPLETABLE(23),
    MAP_TRAINING_READY(24),
    MAP_TRAINING_PAUSED(25),
    MAP_TRAINING_NOT_COMPLETABLE(26),
    MAP_PROCESSING(27),
    MAP_DOWNLOADING(28),
    MAP_UPLOADING(29),
    FIRMWARE_UPGRADING(30),
    BORDER_CROSSING(31),
    EXPLORING_LAWN(32),
    WAITING_POSITION(33),
    ;

    /**
     * The serializer takes the entries list and the values derived from it, so a newly added entry
     * and its number take part in reading and writing without further changes.
     */
    object Serializer : ValueEnumSerializer<MowerState>("MowerState", entries, entries.serialValues())
}
