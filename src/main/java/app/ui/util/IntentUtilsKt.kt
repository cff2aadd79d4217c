package app.ui.util

import android.content.Intent

// The whole intent is turned into its URI string, so intents and raw URLs go through one
// check.
val Intent.isLoginRedirect: Boolean
    get() = isLoginRedirectUrl(toUri(0))

// Only two fixed strings are checked, so a further redirect target has to be added here.
fun isLoginRedirectUrl(url: String): Boolean =
    url.startsWith("com.vendor.app://oauth-callback/") || url.startsWith("https://app.vendor.example/login")
