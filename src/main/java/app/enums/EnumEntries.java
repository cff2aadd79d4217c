package app.enums;

import G7.a_2;
import java.util.List;

/**
 * A list with all enumeration constants in the order they appear.
 *
 * @see EnumEntriesKt
 */
public interface EnumEntries extends List, a_2 {
}
