/*
 * Wraps a non-null enum array in an EnumEntriesList that keeps the array reference itself.
 */
package app.enums;

import F7.Intrinsics;

public abstract class EnumEntriesKt {
    public static final EnumEntries enumEntries(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
