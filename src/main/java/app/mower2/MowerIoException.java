package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Open I/O failure type with an optional message and cause. The no-argument constructor leaves
 * both null.
 */
public class MowerIoException extends BaseMowerException {
  public MowerIoException() {
    this(null, null);
  }

  public MowerIoException(final String str, final Throwable th) {
    super(str, th, null);
  }

  /**
   * Bit 1 of the mask drops the message, and bit 2 drops the cause.
   */
  public /*synthetic*/ MowerIoException(String str, Throwable th, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
  }
}
