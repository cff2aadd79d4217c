/*
 * Reports a rejected time window. The message embeds its start and end times, and the window
 * itself is kept.
 */
package app.mower2;

public final class InvalidTimeSlotException extends SlotException {
  private final TimeWindow slot;

  public InvalidTimeSlotException(TimeWindow slot) {
    super("Start time must be before end time, " + slot.getStartTime() + " - " + slot.getEndTime()
        + " given", null);
    this.slot = slot;
  }
}
