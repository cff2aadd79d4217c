package app.ui.util;

import app.enums.a_2;
import app.enums.b_2;

public enum Feature {

    AUTO_LOCK,

    EXCLUSIONS,

    MOWER_LIST,

    ONE_TIME_SCHEDULE,

    RAIN_DELAY,

    SCHEDULE;

    /**
     * Built from values(), so it follows declaration order; reordering the constants changes
     * positions.
     */
    private static final a_2 entries = b_2.a(values());
}
