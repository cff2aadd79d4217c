/*
 * Abstract IllegalStateException base that carries a message only. Subclasses construct it through
 * the public constructor, passing null as the marker.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseStateException extends IllegalStateException {
  private BaseStateException(String str) {
    super(str);
  }

  public /*synthetic*/ BaseStateException(String str, DefaultConstructorMarker defaultConstructorMarker) {
    this(str);
  }
}
