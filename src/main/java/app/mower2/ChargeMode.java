/*
 * Maps the short wire codes "C", "U" and "unk" to charge-mode constants and back. codeOf reads a
 * constant's code, and fromCode scans the cached entries for an exact, case-sensitive match,
 * falling back to UNKNOWN.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChargeMode {
    C("C"),
    U("U"),
    UNKNOWN("unk");

    /**
     * Built once when the class loads; fromCode walks it in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final String code;

    ChargeMode(String code) {
        this.code = code;
    }

    public static final String codeOf(ChargeMode chargeMode) {
        return chargeMode.code;
    }

    /** The mode a wire code names, as Companion.fromCode reads it. */
    public static ChargeMode fromCode(String value) {
        return Companion.fromCode(value);
    }

    public static EnumEntries<ChargeMode> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Linear scan that stops at the first constant whose code equals value; with no match next
         * stays null and UNKNOWN is returned. For example, "U" gives U, "unk" gives UNKNOWN by a
         * real match, and "c" also gives UNKNOWN. A null value is rejected before the scan.
         */
        public final ChargeMode fromCode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            Iterator<ChargeMode> iterator = ChargeMode.getEntries().iterator();
            ChargeMode next;
            while (true) {
                if (iterator.hasNext()) {
                    next = iterator.next();
                    if (Intrinsics.areEqual(ChargeMode.codeOf(next), value)) {
                        break;
                    }
                } else {
                    next = null;
                    break;
                }
            }
            ChargeMode chargeMode = next;
            return chargeMode != null ? chargeMode : ChargeMode.UNKNOWN;
        }

    }
}
