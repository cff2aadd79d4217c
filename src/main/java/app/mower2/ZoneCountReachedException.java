package app.mower2;

/**
 * Raised with a fixed zone-count-reached message and no cause.
 */
public final class ZoneCountReachedException extends MowerConfigException {
  public ZoneCountReachedException() {
    super("Zone Count already reached", null);
  }
}
