/*
 * Enumerates scopes, each carrying a colon-separated string such as mower:map that getScope
 * returns. The entries list keeps the constants in declaration order.
 */
package app.mower2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MowerScope {
  DATA_PRODUCT("data:products"),
  USER_PROFILE("user:profile"),
  USER_MANAGE("user:manage"),
  USER_CERTIFICATE("user:certificate"),
  MOBILE_NOTIFICATIONS("mobile:notifications"),
  MOWER_VIEW("mower:view"),
  MOWER_UPDATE("mower:update"),
  MOWER_ACTIVITY_LOG("mower:activity_log"),
  MOWER_LAWN("mower:lawn"),
  MOWER_MAP("mower:map"),
  MOWER_WARRANTY("mower:warranty"),
  MOWER_FIRMWARE("mower:firmware"),
  MOWER_PAIR("mower:pair"),
  MOWER_UNPAIR("mower:unpair");

  private static final EnumEntries<MowerScope> entries = EnumEntriesKt.enumEntries(values());

  /**
   * Resource and action joined by a colon, for example user:profile.
   */
  private final String scope;

  MowerScope(String scope) {
    this.scope = scope;
  }

  public final String getScope() {
    return this.scope;
  }
}
