package app.ui.util

import android.app.Activity
import android.view.View

fun Activity.hideKeyboard() {
    // With nothing focused, a fresh unattached View stands in, so a non-null view is always
    // passed on.
    hideKeyboard(currentFocus ?: View(this))
}
