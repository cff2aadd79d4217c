/*
 * Wraps a Code that maps integer status codes to OK, ERROR or UNKNOWN. fromCode scans the
 * constants in declaration order and returns the first with the same code, falling back to UNKNOWN
 * when none matches.
 */
package app.mower2;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StatusResult {
  private final Code status;

  public enum Code {
    UNKNOWN(-1),
    OK(0),
    ERROR(1);

    private static final EnumEntries<Code> entries = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    private final int code;

    public static final class Companion {
      private Companion() {
      }

      public /*synthetic*/ Companion(DefaultConstructorMarker defaultConstructorMarker) {
        this();
      }

      /**
       * For example, 1 returns ERROR, 5 matches nothing and returns UNKNOWN, and -1 matches
       * UNKNOWN directly.
       */
      public final Code fromCode(int i) {
        Iterator it = Code.getEntries().iterator();
        Object obj;
        while (true) {
          if (!it.hasNext()) {
            obj = null;
            break;
          }
          obj = it.next();
          if (((Code) obj).getCode() == i) {
            break;
          }
        }
        Code code = (Code) obj;
        return code == null ? Code.UNKNOWN : code;
      }
    }

    Code(int i) {
      this.code = i;
    }

    public static EnumEntries getEntries() {
      return entries;
    }

    public final int getCode() {
      return this.code;
    }
  }

  /**
   * Rejects a null code; the wrapped status cannot change after construction.
   */
  public StatusResult(Code code) {
    Intrinsics.checkNotNullParameter(code, "status");
    this.status = code;
  }
}
