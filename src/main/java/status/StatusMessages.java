/*
 * Translates a RobotState value into the string resource id used to show it to the user.
 * StatusFormatter passes the result straight to Context.getString, so a returned id must name a
 * real string. There is no fallback text: a state without a case here fails loudly instead of
 * showing a wrong message.
 */
package status;

import app.resources.StringRes;

import kotlin.NoWhenBranchMatchedException;

import app.mower2.RobotState;

public abstract class StatusMessages {

    /**
     * Pure lookup with no state; every listed case returns its id directly, with no grouping or
     * fall-through between cases.
     */
    public final static int stateToStringRes(RobotState state) {
        // A switch on an enum throws NullPointerException for a null state before any case is
        // checked, so callers must pass a value.
        switch (state) {
            // UNKNOWN has its own text, so a state reported as unknown is shown rather than
            // reaching the exception below.
            case UNKNOWN:
                return StringRes.stateUnknown;
            case IDLE:
                return StringRes.stateIdle;
            case HOME:
                return StringRes.stateHome;
            case CHARGING:
                return StringRes.stateCharging;
            case SCHEDULE_DISABLED:
                return StringRes.stateScheduleDisabled;
            case STARTING:
                return StringRes.stateStarting;
            case GOING_HOME:
                return StringRes.stateGoingHome;
            case FOLLOW_BORDER_TRAINING:
                return StringRes.stateFollowBorderTraining;
            // StatusFormatter appends the battery level after this text when a battery value is
            // given.
            case ZONE_SEARCH:
                return StringRes.stateZoneSearch;
            case SEARCHING_BORDER:
                return StringRes.stateSearchingBorder;
            // StatusFormatter appends the battery level after this text when a battery value is
            // given.
            case MOWING:
                return StringRes.stateMowing;
            case MOWING_BORDER:
                return StringRes.stateMowingBorder;
            // StatusFormatter appends the remaining delay after this text when the delay end time
            // lies in the future.
            case RAIN_DELAY:
                return StringRes.stateRainDelay;
            case BATTERY_LOW:
                return StringRes.stateBatteryLow;
            case PAUSE:
                return StringRes.statePause;
            case MANUAL_ACTION_REQUIRED:
                return StringRes.stateManualActionRequired;
            case MANUAL_STOP:
                return StringRes.stateManualStop;
            case TRAPPED:
                return StringRes.stateTrapped;
            case LIFTED:
                return StringRes.stateLifted;
            case WIRE_MISSING:
                return StringRes.stateWireMissing;
            case OUTSIDE_BOUNDARY:
                return StringRes.stateOutsideBoundary;
            case WIRE_REVERSED:
                return StringRes.stateWireReversed;
            case BLADE_MOTOR_ERROR:
                return StringRes.stateBladeMotorError;
            case WHEEL_MOTOR_ERROR:
                return StringRes.stateWheelMotorError;
            case UPSIDE_DOWN:
                return StringRes.stateUpsideDown;
            case BATTERY_TEMPERATURE_OUT_OF_RANGE:
                return StringRes.stateBatteryTemperatureOutOfRange;
            case BATTERY_CHARGE_ERROR:
                return StringRes.stateBatteryChargeError;
            case HOME_SEARCH_TIMEOUT:
                return StringRes.stateHomeSearchTimeout;
            case LOCKED:
                return StringRes.stateLocked;
            case CLOSE_DOOR_TO_CUT_GRASS:
                return StringRes.stateCloseDoorToCutGrass;
            case CLOSE_DOOR_TO_GO_HOME:
                return StringRes.stateCloseDoorToGoHome;
            case TRUNK_OPEN:
                return StringRes.stateTrunkOpen;
            case WIRE_SIGNAL_OUT_OF_SYNC:
                return StringRes.stateWireSignalOutOfSync;
            case MAP_TRAINING_COMPLETABLE:
                return StringRes.stateMapTrainingCompletable;
            case MAP_TRAINING_READY:
                return StringRes.stateMapTrainingReady;
            case MAP_TRAINING_PAUSED:
                return StringRes.stateMapTrainingPaused;
            case MAP_TRAINING_NOT_COMPLETABLE:
                return StringRes.stateMapTrainingNotCompletable;
            case FIRMWARE_UPGRADING:
                return StringRes.stateFirmwareUpgrading;
            case BORDER_CROSSING:
                return StringRes.stateBorderCrossing;
            case EXPLORING_LAWN:
                return StringRes.stateExploringLawn;
            case CHARGING_STATION_DOCKING_ERROR:
                return StringRes.stateChargingStationDockingError;
            case HBI_ERROR:
                return StringRes.stateHbiError;
            case FIRMWARE_UPGRADE_FAILED:
                return StringRes.stateFirmwareUpgradeFailed;
            case MAP_ERROR:
                return StringRes.stateMapError;
            case EXCESSIVE_SLOPE:
                return StringRes.stateExcessiveSlope;
            case UNREACHABLE_ZONE:
                return StringRes.stateUnreachableZone;
            case UNREACHABLE_CHARGING_STATION:
                return StringRes.stateUnreachableChargingStation;
            case CALIBRATION_NEEDED:
                return StringRes.stateCalibrationNeeded;
            case INSUFFICIENT_SENSOR_DATA:
                return StringRes.stateInsufficientSensorData;
            case CAMERA_ERROR:
                return StringRes.stateCameraError;
            case CAMERA_LOW_LIGHT:
                return StringRes.stateCameraLowLight;
            case CAMERA_LENS_DIRTY:
                return StringRes.stateCameraLensDirty;
            case MAPPING_EXPLORATION_REQUIRED:
                return StringRes.stateMappingExplorationRequired;
            case MAPPING_EXPLORATION_FAILED:
                return StringRes.stateMappingExplorationFailed;
            case RFID_READER_ERROR:
                return StringRes.stateRfidReaderError;
            case HEADLIGHT_ERROR:
                return StringRes.stateHeadlightError;
            case NO_CHARGING_STATION_ASSIGNED:
                return StringRes.stateNoChargingStationAssigned;
            case BLADE_HEIGHT_ADJUSTMENT_BLOCKED:
                return StringRes.stateBladeHeightAdjustmentBlocked;
            case MANUAL_FIRMWARE_UPGRADE_REQUIRED:
                return StringRes.stateManualFirmwareUpgradeRequired;
            case CHARGING_STATION_UNDOCKING_ERROR:
                return StringRes.stateChargingStationUndockingError;
            case MAGNETIC_STRIP_OUTSIDE_BOUNDARY:
                return StringRes.stateMagneticStripOutsideBoundary;
            case INVALID_CHARGING_STATION:
                return StringRes.stateInvalidChargingStation;
            case NO_MAP:
                return StringRes.stateNoMap;
            case MAP_UPLOADING:
                return StringRes.stateMapUploading;
            case MAP_DOWNLOADING:
                return StringRes.stateMapDownloading;
            case MAP_PROCESSING:
                return StringRes.stateMapProcessing;
            case ZONE_TRANSFER_FAILED:
                return StringRes.stateZoneTransferFailed;
            case UNSUPPORTED_BLADE_HEIGHT:
                return StringRes.stateUnsupportedBladeHeight;
            case WEAK_MAGNETIC_STRIP_SIGNAL:
                return StringRes.stateWeakMagneticStripSignal;
            case MAP_TRAINING_START_NOT_ALLOWED:
                return StringRes.stateMapTrainingStartNotAllowed;
            case STOLEN:
                return StringRes.stateStolen;
            case AREA_LIMIT_EXCEEDED:
                return StringRes.stateAreaLimitExceeded;
            case WAITING_POSITION:
                return StringRes.stateWaitingPosition;
            // Reached only by a RobotState constant that has no case above; it throws instead of
            // returning a default id, so a new state must be given a case and a string before it
            // can be displayed.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
