package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;

public abstract class ActivityKeyboardKt {

    public static final void hideKeyboard(Activity $this$hideKeyboard) {

        Intrinsics.checkNotNullParameter($this$hideKeyboard, "<this>");

        View currentFocus = $this$hideKeyboard.getCurrentFocus();

        // With nothing focused, a fresh unattached View stands in, so a non-null view is always
        // passed on.
        if (currentFocus == null) {

            currentFocus = new View($this$hideKeyboard);
        }

        ContextUtilsKt.hideKeyboard($this$hideKeyboard, currentFocus);
    }
}
