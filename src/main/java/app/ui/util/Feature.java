/*
 * Names six app features; entries is built once from values() and keeps declaration order.
 */
package app.ui.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Feature {

    AUTO_LOCK,

    EXCLUSIONS,

    MOWER_LIST,

    ONE_TIME_SCHEDULE,

    RAIN_DELAY,

    SCHEDULE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
