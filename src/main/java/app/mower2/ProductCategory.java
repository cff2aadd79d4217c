package app.mower2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A product's chassis as the products list names it (`chassis`); getWireName is that name. No
 * chassis name is known to the app, so every product reads as UNKNOWN.
 */
public enum ProductCategory {
  UNKNOWN("unknown");

  private static final EnumEntries<ProductCategory> entries = EnumEntriesKt.enumEntries(values());

  private final String wireName;

  ProductCategory(String wireName) {
    this.wireName = wireName;
  }

  public static EnumEntries<ProductCategory> getEntries() {
    return entries;
  }

  public final String getWireName() {
    return wireName;
  }
}
