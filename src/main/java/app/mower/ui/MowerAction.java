package app.mower.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Every constant needs a title case in LanlatorListView.setAction, otherwise that method throws
 * NoWhenBranchMatchedException.
 */
public enum MowerAction {
    START,
    PAUSE,
    GO_HOME,
    EDGE_ROUTINE,
    PARTY_MODE,
    ONE_TIME_SCHEDULE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
