/*
 * Makes a view the content of a Material bottom sheet dialog and styles the sheet once the dialog
 * is on screen. showBottomSheet builds a new dialog from the view's context through the $default
 * helper, which passes it to setupBottomSheet, and then shows it. Peek height and background are
 * applied in the show listener rather than at setup because the view's measured height is only
 * known after layout.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.view.View;

import app.resources.DrawableIds;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BottomSheetKt {

    public static final BottomSheetDialog setupBottomSheet(final View $this$setupBottomSheet, BottomSheetDialog dialog) {

        Intrinsics.checkNotNullParameter($this$setupBottomSheet, "<this>");

        Intrinsics.checkNotNullParameter(dialog, "dialog");

        dialog.setContentView($this$setupBottomSheet);

        // Replaces any show listener already set on the dialog, so a caller's own listener must be
        // attached after this call or it is lost.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                BottomSheetKt.setupBottomSheet$lambda$1($this$setupBottomSheet, dialog, dialogInterface);
            }
        });

        return dialog;
    }

    private static final void setupBottomSheet$lambda$1(View $this_setupBottomSheet, BottomSheetDialog dialog, DialogInterface it) {

        // Peek height equals the content view's measured height, so the whole content is visible
        // when the sheet first opens.
        dialog.getBehavior().setPeekHeight($this_setupBottomSheet.getMeasuredHeight());

        // The sheet container is found by the Material library's own id; if it is not found, the
        // background is simply left as it was.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {

            bottomSheet.setBackgroundResource(DrawableIds.bottom_sheet_background);
        }
    }

    public static final BottomSheetDialog showBottomSheet(View $this$showBottomSheet) {

        Intrinsics.checkNotNullParameter($this$showBottomSheet, "<this>");

        BottomSheetDialog dialog = setupBottomSheetWithDefaults$default($this$showBottomSheet, null, 1, null);

        dialog.show();

        return dialog;
    }

    /**
     * Mask bit 1 means no dialog was passed, so a new one is built from the view's context; with
     * the bit clear the given dialog is reused. The trailing Object is ignored.
     */
    public static BottomSheetDialog setupBottomSheetWithDefaults$default(View view, BottomSheetDialog dialog, int mask, Object unused) {

        if ((mask & 1) != 0) {

            dialog = new BottomSheetDialog(view.getContext());
        }

        return setupBottomSheet(view, dialog);
    }
}
