package app.mower2;

/**
 * Raised with a fixed message requiring at least one trained corner.
 */
public final class NoTrainedCornerException extends MowerStateException2 {
  public NoTrainedCornerException() {
    super("At least one corner must be trained", null);
  }
}
