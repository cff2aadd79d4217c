/*
 * Reduces a raw mower report to one RobotState, computed once in the constructor and read through
 * getState. The report holds status, error, battery status, charge and schedule flags, a cellular
 * mode and geofence pair, a camera error code and an idle flag. computeState applies a fixed
 * precedence: a stolen signal from cellular data comes first, then a battery charge error, then
 * the error code. The status matters only when the error is NO_ERROR or RAINING. Instances are
 * immutable, and their equals, hashCode and toString cover the eight inputs but not the derived
 * state.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.status.state.MowerError;
import app.status.state.MowerState;
import app.battery.BatteryInfo;
import app.cellular.CellularData;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class StateWrapper {
    /**
     * The raw status and error are kept next to the derived state, so callers can still see
     * exactly what the mower sent.
     */
    private final MowerState originalStatus;
    private final MowerError originalError;
    private final BatteryInfo.Status batteryStatus;
    private final boolean maintenanceCharge;
    private final boolean scheduleDisabled;
    /**
     * First is a CellularData.Mode and second a geofence status, as computeState reads them; null
     * means no cellular data and skips the stolen check.
     */
    private final Pair cellular;
    /**
     * Integer code matched against CameraStatus.CameraError codes; it is read only when
     * originalError is CAMERA_ERROR.
     */
    private final int cameraError;
    /**
     * Changes the result only for MANUAL_ACTION_REQUIRED with no real error.
     */
    private final boolean hasIdle;
    /**
     * Cached result of computeState; getState returns it without recomputing.
     */
    private final RobotState state;

    /**
     * Each set mask bit swaps one argument for its default: 4 gives battery OK, 8 and 16 give
     * false charge and schedule flags, 32 gives a null cellular pair, 64 gives the UNKNOWN camera
     * code, and 128 gives hasIdle false. Mask 36 (4 + 32), for instance, gives battery OK and no
     * cellular data. Status and error have no default.
     */
    public /* synthetic */ StateWrapper(MowerState status, MowerError error, BatteryInfo.Status batteryStatus, boolean maintenanceCharge, boolean scheduleDisabled, Pair cellular, int cameraError, boolean hasIdle, int mask, DefaultConstructorMarker marker) {
        this(status, error,
                (mask & 4) != 0 ? BatteryInfo.Status.OK : batteryStatus,
                (mask & 8) != 0 ? false : maintenanceCharge,
                (mask & 16) != 0 ? false : scheduleDisabled,
                (mask & 32) != 0 ? null : cellular,
                (mask & 64) != 0 ? CameraStatus.CameraError.UNKNOWN.getCode() : cameraError,
                (mask & 128) != 0 ? false : hasIdle);
    }

    /**
     * Status, error and battery status must not be null, because they feed the enum switches in
     * computeState.
     */
    public StateWrapper(MowerState originalStatus, MowerError originalError, BatteryInfo.Status batteryStatus, boolean maintenanceCharge, boolean scheduleDisabled, Pair cellular, int cameraError, boolean hasIdle) {
        Intrinsics.checkNotNullParameter(originalStatus, "originalStatus");
        Intrinsics.checkNotNullParameter(originalError, "originalError");
        Intrinsics.checkNotNullParameter(batteryStatus, "batteryStatus");
        this.originalStatus = originalStatus;
        this.originalError = originalError;
        this.batteryStatus = batteryStatus;
        this.maintenanceCharge = maintenanceCharge;
        this.scheduleDisabled = scheduleDisabled;
        this.cellular = cellular;
        this.cameraError = cameraError;
        this.hasIdle = hasIdle;
        // Must stay after every field assignment, since computeState reads those fields; run
        // earlier, it would see nulls and default values.
        this.state = computeState();
    }

    /**
     * The order of the checks decides the result. For example, an UNSTABLE geofence with STOLEN
     * mode returns STOLEN even if the error is LIFTED and the battery reports ERROR.
     */
    private final RobotState computeState() {
        RobotState robotState;
        // Stolen needs a geofence status of UNSTABLE or OUTSIDE together with a mode of STOLEN,
        // STOLEN_POWER_SAFE or null. An OUTSIDE geofence with any other mode falls through to the
        // checks below.
        if (cellular != null
                && kotlin.collections.CollectionsKt.listOf(new CellularData.GeoFence.GeoFenceStatus[]{CellularData.GeoFence.GeoFenceStatus.UNSTABLE, CellularData.GeoFence.GeoFenceStatus.OUTSIDE}).contains(cellular.getSecond())
                && kotlin.collections.CollectionsKt.listOf(new CellularData.Mode[]{
                    null,
                    CellularData.Mode.STOLEN,
                    CellularData.Mode.STOLEN_POWER_SAFE}).contains(cellular.getFirst())) {
            return RobotState.STOLEN;
        }
        // Checked before the error switch, so a battery ERROR outranks every MowerError and every
        // status; a TRAPPED mower with battery ERROR reports BATTERY_CHARGE_ERROR.
        if (batteryStatus == BatteryInfo.Status.ERROR) {
            return RobotState.BATTERY_CHARGE_ERROR;
        }
        // Errors other than NO_ERROR and RAINING map straight to a state and ignore the status, so
        // a mower LIFTED mid-cut reports LIFTED, not MOWING.
        switch (originalError) {
            // NO_ERROR shares the RAINING branch: both are decided by the status, and RAINING
            // changes the outcome only at HOME.
            case NO_ERROR:

            case RAINING:
                // RAINING away from HOME behaves exactly like NO_ERROR, so a RAINING report while
                // GRASS_CUTTING gives MOWING.
                switch (originalStatus) {
                    case MANUAL_ACTION_REQUIRED:
                        // For example, MANUAL_ACTION_REQUIRED gives IDLE when hasIdle is true and
                        // MANUAL_ACTION_REQUIRED when it is false.
                        robotState = this.hasIdle ? RobotState.IDLE : RobotState.MANUAL_ACTION_REQUIRED;
                        break;
                    case HOME:
                        // Rain at home overrides the battery and schedule flags: RAINING with HOME
                        // is RAIN_DELAY even while charging.
                        if (originalError == MowerError.RAINING) {
                            robotState = RobotState.RAIN_DELAY;
                        } else {
                            // Here the error is NO_ERROR. For example, HOME with battery OK and
                            // the schedule enabled gives HOME, while HOME with CHARGING gives
                            // CHARGING.
                            switch (batteryStatus) {
                                case OK:
                                    // A disabled schedule outranks the battery state, for both OK
                                    // and CHARGING.
                                    if (scheduleDisabled) {
                                        robotState = RobotState.SCHEDULE_DISABLED;
                                    } else if (!scheduleDisabled) {
                                        robotState = RobotState.HOME;
                                    } else {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    break;
                                case CHARGING:
                                    if (scheduleDisabled) {
                                        robotState = RobotState.SCHEDULE_DISABLED;
                                    } else if (!scheduleDisabled) {
                                        // maintenanceCharge matters only while charging with the
                                        // schedule enabled, where it shows HOME instead of
                                        // CHARGING.
                                        robotState = maintenanceCharge ? RobotState.HOME : RobotState.CHARGING;
                                    } else {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    break;
                                case ERROR:
                                    robotState = RobotState.BATTERY_CHARGE_ERROR;
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                        break;
                    // The start sequence and leaving home both read as STARTING.
                    case START_SEQUENCE:

                    case LEAVE_HOME:
                        robotState = RobotState.STARTING;
                        break;
                    // These four statuses, including plain FOLLOW_BORDER, all read as GOING_HOME.
                    case FOLLOW_BORDER:

                    case SEARCHING_HOME:

                    case GOING_HOME:

                    case FOLLOW_BORDER_GOING_HOME:
                        robotState = RobotState.GOING_HOME;
                        break;
                    case SEARCHING_BORDER:
                        robotState = RobotState.SEARCHING_BORDER;
                        break;
                    // Recovery manoeuvres during a cut still count as MOWING: digital fence
                    // escape, moving to a recovery point, and lift, trapped and blade-blocked
                    // recovery.
                    case GRASS_CUTTING:

                    case DIGITAL_FENCE_ESCAPE:

                    case MOVING_TO_RECOVERY_POINT:

                    case LIFT_RECOVERY:

                    case TRAPPED_RECOVERY:

                    case BLADE_BLOCKED_RECOVERY:
                        robotState = RobotState.MOWING;
                        break;
                    // DEBUG and REMOTE_CONTROL have no matching robot state and read as UNKNOWN.
                    case DEBUG:

                    case REMOTE_CONTROL:
                        robotState = RobotState.UNKNOWN;
                        break;
                    case FOLLOW_BORDER_AREA_TRAINING:
                        robotState = RobotState.FOLLOW_BORDER_TRAINING;
                        break;
                    case FOLLOW_BORDER_BORDER_CUT:
                        robotState = RobotState.MOWING_BORDER;
                        break;
                    // Searching for an area along the border and moving to a zone both read as
                    // ZONE_SEARCH.
                    case FOLLOW_BORDER_AREA_SEARCH:

                    case MOVING_TO_ZONE:
                        robotState = RobotState.ZONE_SEARCH;
                        break;
                    case PAUSE:
                        robotState = RobotState.PAUSE;
                        break;
                    case MAP_TRAINING_COMPLETABLE:
                        robotState = RobotState.MAP_TRAINING_COMPLETABLE;
                        break;
                    case MAP_PROCESSING:
                        robotState = RobotState.MAP_PROCESSING;
                        break;
                    case FIRMWARE_UPGRADING:
                        robotState = RobotState.FIRMWARE_UPGRADING;
                        break;

                    case MAP_TRAINING_READY:
                        robotState = RobotState.MAP_TRAINING_READY;
                        break;
                    case MAP_DOWNLOADING:
                        robotState = RobotState.MAP_DOWNLOADING;
                        break;
                    case MAP_UPLOADING:
                        robotState = RobotState.MAP_UPLOADING;
                        break;
                    case MAP_TRAINING_PAUSED:
                        robotState = RobotState.MAP_TRAINING_PAUSED;
                        break;
                    case MAP_TRAINING_NOT_COMPLETABLE:
                        robotState = RobotState.MAP_TRAINING_NOT_COMPLETABLE;
                        break;
                    case BORDER_CROSSING:
                        robotState = RobotState.BORDER_CROSSING;
                        break;
                    case EXPLORING_LAWN:
                        robotState = RobotState.EXPLORING_LAWN;
                        break;

                    case WAITING_POSITION:
                        robotState = RobotState.WAITING_POSITION;
                        break;
                    case IDLE:
                        robotState = RobotState.IDLE;
                        break;
                    // Any status not listed throws, so a new MowerState constant needs a case
                    // here.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            case TRAPPED:
                robotState = RobotState.TRAPPED;
                break;
            case LIFTED:
                robotState = RobotState.LIFTED;
                break;
            case WIRE_MISSING:
                robotState = RobotState.WIRE_MISSING;
                break;
            case OUTSIDE_BOUNDARY:
                robotState = RobotState.OUTSIDE_BOUNDARY;
                break;
            case CLOSE_DOOR_TO_CUT_GRASS:
                robotState = RobotState.CLOSE_DOOR_TO_CUT_GRASS;
                break;
            case CLOSE_DOOR_TO_GO_HOME:
                robotState = RobotState.CLOSE_DOOR_TO_GO_HOME;
                break;
            case BLADE_MOTOR_FAULT:
                robotState = RobotState.BLADE_MOTOR_ERROR;
                break;
            case WHEEL_MOTOR_FAULT:
                robotState = RobotState.WHEEL_MOTOR_ERROR;
                break;
            // A trapped timeout is shown the same as TRAPPED.
            case TRAPPED_TIMEOUT_FAULT:
                robotState = RobotState.TRAPPED;
                break;
            case UPSIDE_DOWN:
                robotState = RobotState.UPSIDE_DOWN;
                break;
            case BATTERY_LOW:
                robotState = RobotState.BATTERY_LOW;
                break;
            case REVERSE_WIRE:
                robotState = RobotState.WIRE_REVERSED;
                break;
            case BATTERY_CHARGE_ERROR:
                robotState = RobotState.BATTERY_CHARGE_ERROR;
                break;
            case HOME_SEARCH_TIMEOUT:
                robotState = RobotState.HOME_SEARCH_TIMEOUT;
                break;
            case LOCKED:
                robotState = RobotState.LOCKED;
                break;
            case BATTERY_TEMPERATURE_OUT_OF_RANGE:
                robotState = RobotState.BATTERY_TEMPERATURE_OUT_OF_RANGE;
                break;
            // DUMMY_MODEL reads as UNKNOWN, like DEBUG and REMOTE_CONTROL.
            case DUMMY_MODEL:
                robotState = RobotState.UNKNOWN;
                break;
            case TRUNK_OPEN:
                robotState = RobotState.TRUNK_OPEN;
                break;
            case WIRE_SIGNAL_OUT_OF_SYNC:
                robotState = RobotState.WIRE_SIGNAL_OUT_OF_SYNC;
                break;
            case CHARGING_STATION_DOCKING_ERROR:
                robotState = RobotState.CHARGING_STATION_DOCKING_ERROR;
                break;
            case HBI_ERROR:
                robotState = RobotState.HBI_ERROR;
                break;
            case FIRMWARE_UPGRADE_FAILED:
                robotState = RobotState.FIRMWARE_UPGRADE_FAILED;
                break;
            case MAP_ERROR:
                robotState = RobotState.MAP_ERROR;
                break;
            case EXCESSIVE_SLOPE:
                robotState = RobotState.EXCESSIVE_SLOPE;
                break;
            case UNREACHABLE_ZONE:
                robotState = RobotState.UNREACHABLE_ZONE;
                break;
            case UNREACHABLE_CHARGING_STATION:
                robotState = RobotState.UNREACHABLE_CHARGING_STATION;
                break;
            case CALIBRATION_NEEDED:
                robotState = RobotState.CALIBRATION_NEEDED;
                break;
            case INSUFFICIENT_SENSOR_DATA:
                robotState = RobotState.INSUFFICIENT_SENSOR_DATA;
                break;
            case MAP_TRAINING_START_NOT_ALLOWED:
                robotState = RobotState.MAP_TRAINING_START_NOT_ALLOWED;
                break;
            // cameraError picks the variant: the LOW_LIGHT code gives CAMERA_LOW_LIGHT and the
            // LENS_DIRTY code gives CAMERA_LENS_DIRTY. Any other code, including the UNKNOWN
            // default from mask bit 64, gives the generic CAMERA_ERROR.
            case CAMERA_ERROR:
                int i = this.cameraError;
                robotState = i == CameraStatus.CameraError.LOW_LIGHT.getCode() ? RobotState.CAMERA_LOW_LIGHT : i == CameraStatus.CameraError.LENS_DIRTY.getCode() ? RobotState.CAMERA_LENS_DIRTY : RobotState.CAMERA_ERROR;
                break;
            case MAPPING_EXPLORATION_REQUIRED:
                robotState = RobotState.MAPPING_EXPLORATION_REQUIRED;
                break;
            case MAPPING_EXPLORATION_FAILED:
                robotState = RobotState.MAPPING_EXPLORATION_FAILED;
                break;
            case RFID_READER_ERROR:
                robotState = RobotState.RFID_READER_ERROR;
                break;
            case HEADLIGHT_ERROR:
                robotState = RobotState.HEADLIGHT_ERROR;
                break;
            case NO_CHARGING_STATION_ASSIGNED:
                robotState = RobotState.NO_CHARGING_STATION_ASSIGNED;
                break;
            case BLADE_HEIGHT_ADJUSTMENT_BLOCKED:
                robotState = RobotState.BLADE_HEIGHT_ADJUSTMENT_BLOCKED;
                break;
            case UNSUPPORTED_BLADE_HEIGHT:
                robotState = RobotState.UNSUPPORTED_BLADE_HEIGHT;
                break;
            case MANUAL_FIRMWARE_UPGRADE_REQUIRED:
                robotState = RobotState.MANUAL_FIRMWARE_UPGRADE_REQUIRED;
                break;
            case AREA_LIMIT_EXCEEDED:
                robotState = RobotState.AREA_LIMIT_EXCEEDED;
                break;
            case CHARGING_STATION_UNDOCKING_ERROR:
                robotState = RobotState.CHARGING_STATION_UNDOCKING_ERROR;
                break;
            case MANUAL_STOP:
                robotState = RobotState.MANUAL_STOP;
                break;
            case MAGNETIC_STRIP_OUTSIDE_BOUNDARY:
                robotState = RobotState.MAGNETIC_STRIP_OUTSIDE_BOUNDARY;
                break;
            case WEAK_MAGNETIC_STRIP_SIGNAL:
                robotState = RobotState.WEAK_MAGNETIC_STRIP_SIGNAL;
                break;
            case INVALID_CHARGING_STATION:
                robotState = RobotState.INVALID_CHARGING_STATION;
                break;
            case NO_MAP:
                robotState = RobotState.NO_MAP;
                break;
            case ZONE_TRANSFER_FAILED:
                robotState = RobotState.ZONE_TRANSFER_FAILED;
                break;
            // An error constant not listed here throws NoWhenBranchMatchedException, so a new
            // MowerError needs its own case.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return robotState;
    }

    public final MowerError getOriginalError() {
        return this.originalError;
    }

    public final MowerState getOriginalStatus() {
        return this.originalStatus;
    }

    public final RobotState getState() {
        return this.state;
    }

    /**
     * Compares the eight inputs; state is left out because it is derived from them alone. cellular
     * may be null on either side.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateWrapper)) {
            return false;
        }
        StateWrapper stateWrapper = (StateWrapper) other;
        if (!(this.originalStatus == stateWrapper.originalStatus)) {
            return false;
        }
        if (!(this.originalError == stateWrapper.originalError)) {
            return false;
        }
        if (!(this.batteryStatus == stateWrapper.batteryStatus)) {
            return false;
        }
        if (!(this.maintenanceCharge == stateWrapper.maintenanceCharge)) {
            return false;
        }
        if (!(this.scheduleDisabled == stateWrapper.scheduleDisabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cellular, stateWrapper.cellular)) {
            return false;
        }
        if (!(this.cameraError == stateWrapper.cameraError)) {
            return false;
        }
        if (!(this.hasIdle == stateWrapper.hasIdle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same eight inputs as equals with multiplier 31, with a null cellular pair
        // contributing 0, so wrappers that are equal hash alike.
        int result = ((((this.originalStatus.hashCode() * 31 + this.originalError.hashCode()) * 31 + this.batteryStatus.hashCode()) * 31 + Boolean.hashCode(this.maintenanceCharge)) * 31 + Boolean.hashCode(this.scheduleDisabled)) * 31;
        Pair cellular = this.cellular;
        return ((result + (cellular == null ? 0 : cellular.hashCode())) * 31 + Integer.hashCode(this.cameraError)) * 31 + Boolean.hashCode(this.hasIdle);
    }

    @Override
    public String toString() {
        // Lists the inputs only; call getState for the derived RobotState.
        return "StateWrapper(originalStatus=" + originalStatus + ", originalError=" + originalError + ", batteryStatus=" + batteryStatus + ", maintenanceCharge=" + maintenanceCharge + ", scheduleDisabled=" + scheduleDisabled + ", cellular=" + cellular + ", cameraError=" + cameraError + ", hasIdle=" + hasIdle + ')';
    }
}
