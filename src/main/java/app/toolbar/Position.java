/*
 * Three horizontal placements, with entries holding them in declaration order.
 */
package app.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum Position {
    LEFT,
    CENTER,
    RIGHT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
