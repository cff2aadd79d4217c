package app.mower2;

/**
 * Reports a requested zone count outside the range 1 to the limit and keeps both values. For
 * example, 12 with a limit of 10 names the range 1 to 10.
 */
public final class ZoneCountOutOfRangeException extends MowerConfigException {
  private final int requestedZones;

  private final int zoneLimit;

  public ZoneCountOutOfRangeException(int requestedZones, int zoneLimit) {
    super("Zone Count must be in the range 1 to " + zoneLimit + ", " + requestedZones + " given",
        null);
    this.requestedZones = requestedZones;
    this.zoneLimit = zoneLimit;
  }
}
