package app.mower2;

/**
 * Raised with a fixed missing-charging-station message and no cause.
 */
public final class MissingChargingStationException extends MowerConfigException {
  public MissingChargingStationException() {
    super("Missing charging station", null);
  }
}
