package app.mower2;

/**
 * Raised with a fixed corner-limit message and no cause.
 */
public final class CornersLimitReachedException extends MowerStateException2 {
  public CornersLimitReachedException() {
    super("Corners limit reached", null);
  }
}
