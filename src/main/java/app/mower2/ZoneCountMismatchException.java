package app.mower2;

/**
 * Reports a zone count that differs from the configured count and keeps both numbers. For example,
 * 3 and 4 gives the message Zone Count is 3, but 4 configured.
 */
public final class ZoneCountMismatchException extends MowerConfigException {
  private final int zoneCount;

  private final int configuredZones;

  public ZoneCountMismatchException(int zoneCount, int configuredZones) {
    super("Zone Count is " + zoneCount + ", but " + configuredZones + " configured", null);
    this.zoneCount = zoneCount;
    this.configuredZones = configuredZones;
  }
}
