package app.dialog;

import F7.t_2;

import app.alerts.DialogFactory;
import app.alerts.DialogOptionsBuilder;
import app.resources.StringRes;
import app.toolbar.ErrorHandlingFragment;

import o7.J_2;

public abstract class AskResetKt {

    /**
     * Only the confirm button is wired here. Dismissing the dialog leaves the lawn untouched.
     */
    private static J_2 configureDialog(ErrorHandlingFragment errorHandlingFragment, DialogOptionsBuilder askUser) {
        t_2.g(askUser, "$this$askUser");
        askUser.setConfirmText(errorHandlingFragment.getString(StringRes.resetConfirm));
        askUser.onConfirm(() -> resetLawn(errorHandlingFragment));
        return J_2.a;
    }

    private static J_2 resetLawn(ErrorHandlingFragment errorHandlingFragment) {
        errorHandlingFragment.getViewModel().resetLawn();
        return J_2.a;
    }

    /**
     * The dialog goes through the fragment's error dialogs manager, so it is shown the same way as
     * the fragment's error dialogs.
     */
    public static void showResetDialog(ErrorHandlingFragment errorHandlingFragment) {
        t_2.g(errorHandlingFragment, "<this>");
        errorHandlingFragment.getErrorDialogsManager().show(DialogFactory.askUser(errorHandlingFragment, null, errorHandlingFragment.getString(StringRes.resetQuestion), null, askUser -> configureDialog(errorHandlingFragment, (DialogOptionsBuilder) askUser), 5, null));
    }
}
