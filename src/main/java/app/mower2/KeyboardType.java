/*
 * Lists keyboard kinds, each tied to a lowercase string key, with UNKNOWN as a catch-all constant;
 * getEntries returns them in declaration order.
 */
package app.mower2;

import androidx.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyboardType {
    KEYBOARD_ARROW_KEYS("keyboard_arrow_keys"),
    KEYBOARD_ARROW_KEYS_CAPACITIVE("keyboard_arrow_keys_capacitive"),
    KEYBOARD_LED("keyboard_led"),
    KEYBOARD_NUMERIC("keyboard_numeric"),
    KEYBOARD_PUSH_KNOB("keyboard_push_knob"),
    KEYBOARD_TIME_KNOB("keyboard_time_knob"),
    KEYBOARD_TUBE("keyboard_tube"),
    UNKNOWN("unknown");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The string form of the constant; in every case it equals the constant's name in lowercase.
     */
    @NonNull
    private final String value;

    KeyboardType(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public final String getValue() {
        return value;
    }

    @NonNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
