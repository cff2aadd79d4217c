/*
 * Holds an immutable snapshot of a counter: its current and total values, whether it may be reset,
 * an optional reset time, the owning mower and an identifier. The session manager is not set by
 * the constructor; it arrives later through handle. reset delegates to that manager's findByKey
 * using the mower and identifier, so handle must run before reset, or getWeed throws. Equality and
 * hashing cover all six constructor fields and leave out the session manager.
 */
package app.mower2;

import java.time.Instant;

import app.cache2.EventHandler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Counter implements EventHandler {
  /**
   * Assigned only by handle; it stays null until then.
   */
  public SessionManager weed;

  private final Number current;

  private final Number total;

  private final boolean resettable;

  private final Instant resetAt;

  private final Mower mower;

  private final String identifier;

  public Counter(Number current, Number total, boolean resettable, Instant resetAt, Mower mower,
      String identifier) {
    Intrinsics.checkNotNullParameter(current, "current");
    Intrinsics.checkNotNullParameter(total, "total");
    Intrinsics.checkNotNullParameter(mower, "mower");
    Intrinsics.checkNotNullParameter(identifier, "identifier");
    this.current = current;
    this.total = total;
    this.resettable = resettable;
    this.resetAt = resetAt;
    this.mower = mower;
    this.identifier = identifier;
  }

  public final Number getCurrent() {
    return this.current;
  }

  public final Number getTotal() {
    return this.total;
  }

  /**
   * Defaulting constructor driven by the bit mask: bit 2 reuses current as total, bit 4 forces
   * resettable to false, bit 8 leaves resetAt null and bit 32 uses an empty identifier. For
   * example, mask 6 gives total equal to current and a counter that cannot be reset.
   */
  public /*synthetic*/ Counter(Number number, Number number2, boolean z, Instant instant,
      Mower mower, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
    this(number, (i & 2) != 0 ? number : number2, (i & 4) != 0 ? false : z,
        (i & 8) != 0 ? null : instant, mower, (i & 32) != 0 ? "" : str);
  }

  /**
   * Throws the uninitialized-property exception when handle has not yet supplied a manager, so the
   * final return is never reached.
   */
  public SessionManager getWeed() {
    SessionManager sessionManager = this.weed;
    if (sessionManager != null) {
      return sessionManager;
    }
    Intrinsics.throwUninitializedPropertyAccessException("weed");
    return null;
  }

  @Override
  public void handle(SessionManager sessionManager) {
    Intrinsics.checkNotNullParameter(sessionManager, "<set-?>");
    this.weed = sessionManager;
  }

  /**
   * Rejects a counter that is not resettable before it touches the manager. Otherwise it hands the
   * continuation through and returns findByKey's result unchanged.
   */
  public final Object reset(final Continuation continuation) {
    if (!this.resettable) {
      throw new UnsupportedOperationException("Counter is not resettable");
    }
    return getWeed().findByKey(this.mower, this.identifier, continuation);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Counter)) {
      return false;
    }
    Counter counter = (Counter) obj;
    if (!Intrinsics.areEqual(this.current, counter.current)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.total, counter.total)) {
      return false;
    }
    if (this.resettable != counter.resettable) {
      return false;
    }
    if (!Intrinsics.areEqual(this.resetAt, counter.resetAt)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.mower, counter.mower)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.identifier, counter.identifier)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the six fields in declaration order with the usual multiplier of 31; a null resetAt
    // contributes 0.
    int hashCode =
        ((((((((this.current.hashCode() * 31) + this.total.hashCode()) * 31)
            + Boolean.hashCode(this.resettable)) * 31)
            + (this.resetAt == null ? 0 : this.resetAt.hashCode())) * 31)
            + this.mower.hashCode()) * 31;
    return hashCode + this.identifier.hashCode();
  }

  public String toString() {
    return "Counter(current=" + this.current + ", total=" + this.total + ", resettable="
        + this.resettable + ", resetAt=" + this.resetAt + ", mower=" + this.mower + ", identifier="
        + this.identifier + ")";
  }
}
