package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import app.alerts.DialogFactory;
import app.alerts.DialogOptionsBuilder;
import app.resources.StringRes;
import app.toolbar.ErrorHandlingFragment;

import kotlin.Unit;

public abstract class AskResetKt {

    /**
     * Only the confirm button is wired here. Dismissing the dialog leaves the lawn untouched.
     */
    private static Unit configureDialog(ErrorHandlingFragment errorHandlingFragment, DialogOptionsBuilder askUser) {
        Intrinsics.checkNotNullParameter(askUser, "$this$askUser");
        askUser.setConfirmText(errorHandlingFragment.getString(StringRes.resetConfirm));
        askUser.onConfirm(() -> resetLawn(errorHandlingFragment));
        return Unit.INSTANCE;
    }

    private static Unit resetLawn(ErrorHandlingFragment errorHandlingFragment) {
        errorHandlingFragment.getViewModel().resetLawn();
        return Unit.INSTANCE;
    }

    /**
     * The dialog goes through the fragment's error dialogs manager, so it is shown the same way as
     * the fragment's error dialogs.
     */
    public static void showResetDialog(ErrorHandlingFragment errorHandlingFragment) {
        Intrinsics.checkNotNullParameter(errorHandlingFragment, "<this>");
        errorHandlingFragment.getErrorDialogsManager().show(DialogFactory.askUser(errorHandlingFragment, null, errorHandlingFragment.getString(StringRes.resetQuestion), null, askUser -> configureDialog(errorHandlingFragment, (DialogOptionsBuilder) askUser), 5, null));
    }
}
