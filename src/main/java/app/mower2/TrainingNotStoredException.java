package app.mower2;

/**
 * Raised with a fixed training-not-stored message and no cause.
 */
public final class TrainingNotStoredException extends MowerStateException2 {
  public TrainingNotStoredException() {
    super("Training not stored", null);
  }
}
