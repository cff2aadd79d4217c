/*
 * Maps each error number a mower reports to a named constant, and reads and writes it through the
 * Serializer built over every entry. Numbers run from 0 to 47 in ascending order, one per entry,
 * with no gaps.
 */
package app.status.state

import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.Serializable

/**
 * The error a mower reports (`le`), by its number on the wire; NO_ERROR when there is none. A
 * number not listed fails to decode.
 */
@Serializable(MowerError.Serializer::class)
enum class MowerError(override val value: Int) : ValueProvider {
    /**
     * Zero is the only value meaning no fault, so a check for "has an error" compares against this
     * entry.
     */
    NO_ERROR(0),
    TRAPPED(1),
    LIFTED(2),
    WIRE_MISSING(3),
    OUTSIDE_BOUNDARY(4),
    RAINING(5),
    CLOSE_DOOR_TO_CUT_GRASS(6),
    CLOSE_DOOR_TO_GO_HOME(7),
    BLADE_MOTOR_FAULT(8),
    WHEEL_MOTOR_FAULT(9),
    TRAPPED_TIMEOUT_FAULT(10),
    UPSIDE_DOWN(11),
    BATTERY_LOW(12),
    REVERSE_WIRE(13),
    BATTERY_CHARGE_ERROR(14),
    HOME_SEARCH_TIMEOUT(15),
    LOCKED(16),
    BATTERY_TEMPERATURE_OUT_OF_RANGE(17),
    DUMMY_MODEL(18),
    TRUNK_OPEN(19),
    WIRE_SIGNAL_OUT_OF_SYNC(20),
    CHARGING_STATION_DOCKING_ERROR(21),
    HBI_ERROR(22),
    FIRMWARE_UPGRADE_FAILED(23),
    MAP_ERROR(24),
    EXCESSIVE_SLOPE(25),
    UNREACHABLE_ZONE(26),
    UNREACHABLE_CHARGING_STATION(27),
    CALIBRATION_NEEDED(28),
    INSUFFICIENT_SENSOR_DATA(29),
    MAP_TRAINING_START_NOT_ALLOWED(30),
    CAMERA_ERROR(31),
    MAPPING_EXPLORATION_REQUIRED(32),
    MAPPING_EXPLORATION_FAILED(33),
    RFID_READER_ERROR(34),
    HEADLIGHT_ERROR(35),
    NO_CHARGING_STATION_ASSIGNED(36),
    BLADE_HEIGHT_ADJUSTMENT_BLOCKED(37),
    UNSUPPORTED_BLADE_HEIGHT(38),
    MANUAL_FIRMWARE_UPGRADE_REQUIRED(39),
    AREA_LIMIT_EXCEEDED(40),
    CHARGING_STATION_UNDOCKING_ERROR(41),
    MANUAL_STOP(42),
    MAGNETIC_STRIP_OUTSIDE_BOUNDARY(43),
    WEAK_MAGNETIC_STRIP_SIGNAL(44),
    INVALID_CHARGING_STATION(45),
    NO_MAP(46),
    ZONE_TRANSFER_FAILED(47),
    /**
     * The semicolon closes the entry list so that the nested Serializer object can follow inside
     * the enum body.
     */
    ;

    /**
     * The entries list is read when this object is set up, so a new entry with its number is taken
     * in without further changes here. Changing an existing number changes what the app reads and
     * sends for it.
     */
    object Serializer : ValueEnumSerializer<MowerError>("MowerError", entries, entries.serialValues())
}
