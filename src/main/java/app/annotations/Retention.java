/*
 * Three retention constants; byName holds their EnumEntries, built once from values().
 */
package app.annotations;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;

public enum Retention {
    RUNTIME,
    BINARY,
    SOURCE;

    private static final EnumEntries byName = EnumEntriesKt.enumEntries(values());
}
