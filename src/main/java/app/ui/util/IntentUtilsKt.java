package app.ui.util;

import F7.t_2;

import Z8.r_2;

import android.content.Intent;

public abstract class IntentUtilsKt {

    public static final boolean isLoginRedirect(Intent $this$isLoginRedirect) {

        t_2.g($this$isLoginRedirect, "<this>");

        // The whole intent is turned into its URI string, so intents and raw URLs go through one
        // check.
        String it = $this$isLoginRedirect.toUri(0);

        t_2.f(it, "toUri(...)");

        return isLoginRedirectUrl(it);
    }

    public static final boolean isLoginRedirectUrl(String $this$isLoginRedirectUrl) {

        t_2.g($this$isLoginRedirectUrl, "<this>");

        // Only two fixed strings are checked, so a further redirect target has to be added here.
        return r_2.T($this$isLoginRedirectUrl, "com.vendor.app://oauth-callback/", false, 2, null) || r_2.T($this$isLoginRedirectUrl, "https://app.vendor.example/login", false, 2, null);
    }
}
