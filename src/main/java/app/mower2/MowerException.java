/*
 * Generic mower failure that passes its message and cause to BaseMowerException.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MowerException extends BaseMowerException {
  public MowerException(final String message, final Throwable cause) {
    super(message, cause, null);
  }

  /**
   * Bit 1 of the mask nulls the message, and bit 2 nulls the cause.
   */
  public /*synthetic*/ MowerException(String str, Throwable th, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
  }
}
