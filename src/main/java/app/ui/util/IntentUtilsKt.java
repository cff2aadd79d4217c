package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Intent;

public abstract class IntentUtilsKt {

    public static final boolean isLoginRedirect(Intent $this$isLoginRedirect) {

        Intrinsics.checkNotNullParameter($this$isLoginRedirect, "<this>");

        // The whole intent is turned into its URI string, so intents and raw URLs go through one
        // check.
        String it = $this$isLoginRedirect.toUri(0);

        Intrinsics.checkNotNullExpressionValue(it, "toUri(...)");

        return isLoginRedirectUrl(it);
    }

    public static final boolean isLoginRedirectUrl(String $this$isLoginRedirectUrl) {

        Intrinsics.checkNotNullParameter($this$isLoginRedirectUrl, "<this>");

        // Only two fixed strings are checked, so a further redirect target has to be added here.
        return StringsKt.startsWith($this$isLoginRedirectUrl, "com.vendor.app://oauth-callback/", false) || StringsKt.startsWith($this$isLoginRedirectUrl, "https://app.vendor.example/login", false);
    }
}
