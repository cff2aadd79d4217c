package app.mower.ui;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;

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
