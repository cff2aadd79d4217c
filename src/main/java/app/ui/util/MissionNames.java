package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class MissionNames {
    public static String withMissionPrefix(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // The added prefix ends with a space, and withoutMissionPrefix removes that same
        // "Mission " prefix.
        return StringsKt.startsWith(str, "Mission", false) ? str : "Mission " + str;
    }

    public static String withoutMissionPrefix(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.removePrefix(str, "Mission ");
    }
}
