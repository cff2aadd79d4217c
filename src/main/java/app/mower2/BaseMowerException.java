/*
 * Abstract unchecked base for mower errors that carries a message and a cause. Subclasses reach
 * the private constructor through the public one, passing the extra marker argument as null.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseMowerException extends RuntimeException {
  private BaseMowerException(String message, Throwable cause) {
    super(message, cause);
  }

  public /*synthetic*/ BaseMowerException(String str, Throwable th,
      DefaultConstructorMarker defaultConstructorMarker) {
    this(str, th);
  }
}
