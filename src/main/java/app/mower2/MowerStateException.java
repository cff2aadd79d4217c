/*
 * Concrete mower state failure with an optional message and cause. The no-argument constructor
 * leaves both null.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MowerStateException extends BaseMowerStateException {
  public MowerStateException() {
    this(null, null);
  }

  public MowerStateException(final String message, final Throwable cause) {
    super(message, cause, null);
  }

  /**
   * Bit 1 of the mask replaces the message with null, and bit 2 replaces the cause with null.
   */
  public /*synthetic*/ MowerStateException(String str, Throwable th, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
  }
}
