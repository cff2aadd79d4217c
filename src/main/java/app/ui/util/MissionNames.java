package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class MissionNames {
    public static String withMissionPrefix(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // The added prefix ends with a space, while the text removed in withoutMissionPrefix is
        // only "Mission".
        return StringsKt.startsWith(str, "Mission", false) ? str : "Mission " + str;
    }

    public static String withoutMissionPrefix(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.replace(str, "Mission", "", false);
    }
}
