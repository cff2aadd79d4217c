/*
 * Enumerates the two steps AUTHORIZATION_FLOW and OTP, with a cached list of entries.
 */
package app.mower2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthStep {
    AUTHORIZATION_FLOW,
    OTP;

    private static final EnumEntries<AuthStep> entries = EnumEntriesKt.enumEntries(values());
}
