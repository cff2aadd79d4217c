/*
 * Lists every status a mower can report, pairing each constant with the string used for it in
 * serialized data and an isError flag. The enum implements GroupScope by overriding serialName,
 * and kotlinx.serialization hands encoding and decoding to the nested StateSerializer object. That
 * object builds on EnumSerializer, passing it the entries list and the names that
 * entries.valueNames() produces.
 */
package app.mower2

import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed as GroupScope
import app.garden.calendar.valueNames
import kotlinx.serialization.Serializable

/**
 * The with argument makes kotlinx.serialization use StateSerializer wherever a RobotState is
 * serialized, instead of the default enum serializer.
 */
@Serializable(with = RobotState.StateSerializer::class)
enum class RobotState(override val serialName: String, val isError: Boolean): GroupScope
{
    // Each serialName here is written out as a string rather than taken from the constant's name.
    // Renaming a constant therefore leaves the serialized form unchanged, while editing the string
    // changes the serialized form. The strings follow the lower-case constant name, for example
    // WIRE_REVERSED is "wire_reversed", so a new entry keeps that pattern. isError is set per
    // entry and does not follow from the name. RAIN_DELAY, MAP_UPLOADING and FIRMWARE_UPGRADING
    // are flagged true, while PAUSE, SCHEDULE_DISABLED and the MAP_TRAINING_* entries other than
    // MAP_TRAINING_START_NOT_ALLOWED are false.
    UNKNOWN("unknown", false),
    IDLE("idle", false),
    HOME("home", false),
    CHARGING("charging", false),
    SCHEDULE_DISABLED("schedule_disabled", false), // schedules disabled
    STARTING("starting", false), // Starting Mowing
    GOING_HOME("going_home", false), // Going To Base
    FOLLOW_BORDER_TRAINING("follow_border_training", false),
    ZONE_SEARCH("zone_search", false), // Searching for Zone
    SEARCHING_BORDER("searching_border", false), // Searching for Border
    MOWING("mowing", false),
    MOWING_BORDER("mowing_border", false), // Mowing Border
    RAIN_DELAY("rain_delay", true), // Rain
    BATTERY_LOW("battery_low", true), // Low Battery
    PAUSE("pause", false),
    MANUAL_ACTION_REQUIRED("manual_action_required", true), // Manual Action Required
    MANUAL_STOP("manual_stop", true),
    TRAPPED("trapped", true), // Trapped
    LIFTED("lifted", true), // Lifted
    WIRE_MISSING("wire_missing", true),
    OUTSIDE_BOUNDARY("outside_boundary", true), // Outside of Boundaries
    WIRE_REVERSED("wire_reversed", true), // Wire Reversed
    CLOSE_DOOR_TO_CUT_GRASS("close_door_to_cut_grass", true),
    CLOSE_DOOR_TO_GO_HOME("close_door_to_go_home", true),
    BLADE_MOTOR_ERROR("blade_motor_error", true),
    WHEEL_MOTOR_ERROR("wheel_motor_error", true),
    UPSIDE_DOWN("upside_down", true),
    BATTERY_TEMPERATURE_OUT_OF_RANGE("battery_temperature_out_of_range", true),
    BATTERY_CHARGE_ERROR("battery_charge_error", true),
    HOME_SEARCH_TIMEOUT("home_search_timeout", true),
    LOCKED("locked", true), // Locked
    TRUNK_OPEN("trunk_open", true), // Open Trunk
    WIRE_SIGNAL_OUT_OF_SYNC("wire_signal_out_of_sync", true),
    MAP_PROCESSING("map_processing", true),
    MAP_DOWNLOADING("map_downloading", true),
    MAP_UPLOADING("map_uploading", true),
    MAP_TRAINING_COMPLETABLE("map_training_completable", false),
    MAP_TRAINING_READY("map_training_ready", false),
    MAP_TRAINING_PAUSED("map_training_paused", false),
    MAP_TRAINING_NOT_COMPLETABLE("map_training_not_completable", false),

    FIRMWARE_UPGRADING("firmware_upgrading", true),

    BORDER_CROSSING("border_crossing", false),

    EXPLORING_LAWN("exploring_lawn", true),

    CHARGING_STATION_DOCKING_ERROR("charging_station_docking_error", true),
    HBI_ERROR("hbi_error", true),
    FIRMWARE_UPGRADE_FAILED("firmware_upgrade_failed", true),
    MAP_ERROR("map_error", true),
    EXCESSIVE_SLOPE("excessive_slope", true),
    UNREACHABLE_ZONE("unreachable_zone", true),
    UNREACHABLE_CHARGING_STATION("unreachable_charging_station", true),
    CALIBRATION_NEEDED("calibration_needed", true),
    INSUFFICIENT_SENSOR_DATA("insufficient_sensor_data", true),
    MAP_TRAINING_START_NOT_ALLOWED("map_training_start_not_allowed", true),
    CAMERA_ERROR("camera_error", true),
    CAMERA_LOW_LIGHT("camera_low_light", true),
    CAMERA_LENS_DIRTY("camera_lens_dirty", true),
    MAPPING_EXPLORATION_REQUIRED("mapping_exploration_required", true),
    MAPPING_EXPLORATION_FAILED("mapping_exploration_failed", true),
    RFID_READER_ERROR("rfid_reader_error", true),
    HEADLIGHT_ERROR("headlight_error", true),
    NO_CHARGING_STATION_ASSIGNED("no_charging_station_assigned", true),
    BLADE_HEIGHT_ADJUSTMENT_BLOCKED("blade_height_adjustment_blocked", true),
    STOLEN("stolen", true),
    WAITING_POSITION("waiting_position", true),
    UNSUPPORTED_BLADE_HEIGHT("unsupported_blade_height", true),
    MANUAL_FIRMWARE_UPGRADE_REQUIRED("manual_firmware_upgrade_required", true),
    AREA_LIMIT_EXCEEDED("area_limit_exceeded", true),
    CHARGING_STATION_UNDOCKING_ERROR("charging_station_undocking_error", true),
    MAGNETIC_STRIP_OUTSIDE_BOUNDARY("magnetic_strip_outside_boundary", true),
    WEAK_MAGNETIC_STRIP_SIGNAL("weak_magnetic_strip_signal", true),
    INVALID_CHARGING_STATION("invalid_charging_station", true),
    NO_MAP("no_map", true),
    ZONE_TRANSFER_FAILED("zone_transfer_failed", true);

    // Passes EnumSerializer the literal "State" together with entries and entries.valueNames().
    // Because both lists come from entries, any constant added above is included without further
    // changes here.
    object StateSerializer: EnumSerializer<RobotState>("State", entries, entries.valueNames())
}
