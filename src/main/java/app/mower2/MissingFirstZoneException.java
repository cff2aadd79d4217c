package app.mower2;

/**
 * Raised with a fixed missing-first-zone message and no cause.
 */
public final class MissingFirstZoneException extends MowerConfigException {
  public MissingFirstZoneException() {
    super("Missing first zone", null);
  }
}
