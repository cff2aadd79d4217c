package app.mower2;

/**
 * Reports a value outside the message's scale of 0 to 10, where each step is ten percent, and
 * keeps the rejected value.
 */
public final class PercentageOutOfRangeException extends MowerConfigException {
  private final int percentage;

  public PercentageOutOfRangeException(int percentage) {
    super("Percentage must be in the range 0 (0%) to 10 (100%), " + percentage + " given",
        null);
    this.percentage = percentage;
  }
}
