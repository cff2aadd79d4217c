/*
 * Abstract unchecked base for mower state errors that carries a message and a cause. Subclasses
 * reach the private constructor by passing null as the extra marker argument.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseMowerStateException extends RuntimeException {
  private BaseMowerStateException(String message, Throwable cause) {
    super(message, cause);
  }

  public /*synthetic*/ BaseMowerStateException(String str, Throwable th,
      DefaultConstructorMarker defaultConstructorMarker) {
    this(str, th);
  }
}
