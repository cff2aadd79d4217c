package app.toolbar;

import app.enums.a_2;
import app.enums.b_2;

public enum Position {
    LEFT,
    CENTER,
    RIGHT;

    /**
     * Built from values(), in declaration order LEFT, CENTER, RIGHT.
     */
    private static final a_2 entries = b_2.a(values());
}
