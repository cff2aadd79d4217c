package app.mower2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enumerates display kinds, each paired with a lowercase string that getWireName returns.
 * getEntries exposes the constants in declaration order.
 */
public enum DisplayType {
  UNKNOWN("unknown"),
  LCD("lcd"),
  LED("led"),
  TUBE("tube");

  private static final EnumEntries<DisplayType> entries = EnumEntriesKt.enumEntries(values());

  private final String wireName;

  DisplayType(String wireName) {
    this.wireName = wireName;
  }

  public static EnumEntries getEntries() {
    return entries;
  }

  public final String getWireName() {
    return wireName;
  }
}
