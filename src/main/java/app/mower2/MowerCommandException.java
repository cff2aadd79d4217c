/*
 * Concrete command failure that passes its message and cause straight to BaseMowerException.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MowerCommandException extends BaseMowerException {
  public MowerCommandException(final String message, final Throwable cause) {
    super(message, cause, null);
  }

  /**
   * Bit 1 of the mask replaces the message with null, and bit 2 replaces the cause with null.
   */
  public /*synthetic*/ MowerCommandException(String str, Throwable th, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
  }
}
