/*
 * Asks the user, through the fragment's error dialog manager, whether to reset the lawn, and on
 * confirmation calls resetLawn on the fragment's view model; the question and confirm texts come
 * from string resources.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import app.resources.StringRes;
import com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment;

import kotlin.Unit;

public abstract class AskResetKt {

    /**
     * Invoked by DialogFactory.askUser on the options builder; the callback registered here, not
     * this method, triggers the reset, so nothing changes until the user confirms.
     */
    private static Unit configureDialog(DigitalFenceStatusFragment errorHandlingFragment, DialogOptionsBuilder askUser) {
        Intrinsics.checkNotNullParameter(askUser, "$this$askUser");
        askUser.setConfirmText(errorHandlingFragment.getString(StringRes.resetConfirm));
        askUser.onConfirm(() -> resetLawn(errorHandlingFragment));
        return Unit.INSTANCE;
    }

    private static Unit resetLawn(DigitalFenceStatusFragment errorHandlingFragment) {
        errorHandlingFragment.getViewModel().resetLawn();
        return Unit.INSTANCE;
    }

    public static void showResetDialog(DigitalFenceStatusFragment errorHandlingFragment) {
        Intrinsics.checkNotNullParameter(errorHandlingFragment, "<this>");
        errorHandlingFragment.getErrorDialogsManager().show(DialogFactory.INSTANCE.askUser(errorHandlingFragment, null, errorHandlingFragment.getString(StringRes.resetQuestion), askUser -> configureDialog(errorHandlingFragment, (DialogOptionsBuilder) askUser)));
    }
}
