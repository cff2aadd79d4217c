/*
 * Timeout failure in the mower state family with an optional message and cause. The no-argument
 * form leaves both null.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MowerTimeoutException extends BaseMowerStateException {
  public MowerTimeoutException() {
    this(null, null);
  }

  public MowerTimeoutException(final String message, final Throwable cause) {
    super(message, cause, null);
  }

  /**
   * Bit 1 of the mask replaces the message with null, and bit 2 replaces the cause with null.
   */
  public /*synthetic*/ MowerTimeoutException(String str, Throwable th, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
  }
}
