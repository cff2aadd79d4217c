package app.ui.util;

import F7.Intrinsics;

import Z8.StringsKt;

public abstract class MissionNames {
    public static String withMissionPrefix(String str) {
        Intrinsics.g(str, "<this>");
        // The added prefix ends with a space, while the text removed in withoutMissionPrefix is
        // only "Mission".
        return StringsKt.T(str, "Mission", false, 2, null) ? str : "Mission " + str;
    }

    public static String withoutMissionPrefix(String str) {
        Intrinsics.g(str, "<this>");
        return StringsKt.N(str, "Mission", "", false, 4, null);
    }
}
