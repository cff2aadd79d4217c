/*
 * Extension helpers that let a fragment use navigation and activity services: reading a
 * saved-state LiveData from the current back stack entry, registering or sending back presses
 * through the activity's OnBackPressedDispatcher, hiding the keyboard, opening this app's system
 * settings page, and mapping pairing and ICCID failures to message dialogs. Most helpers first
 * check that the fragment still has an activity, and a view where needed, and do nothing or return
 * null when it does not. showFailureDialog only chooses a handler; a dialog appears when the
 * caller invokes it.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.dialog.DialogFactory;
import app.dialog.DialogManager;

import kotlin.Pair;

import pairing2.UserNotAllowedFailure;
import app.resources.StringRes;
import app.validation.IccidValidation;

import pairing2.AnotherSimRegisteredFailure;
import pairing2.ItemAlreadyRegisteredFailure;
import pairing2.ItemsLimitReachedFailure;
import pairing2.MacAlreadyRegisteredFailure;
import pairing2.MacMismatchFailure;
import pairing2.SimAlreadyRegisteredFailure;
import pairing2.SimNotAvailableFailure;
import pairing2.SimPendingActivationFailure;

public abstract class FragmentUtilsKt {

    /**
     * Returns the LiveData that the current back stack entry's SavedStateHandle keeps under key,
     * so values set on that handle under the same key reach its observers. Returns null when the
     * NavController has no current entry; findNavController itself throws when the fragment is not
     * hosted by a navigation host.
     */
    public static final MutableLiveData getSavedStateLiveData(Fragment $this$savedStateLiveData, String key) {

        Intrinsics.checkNotNullParameter($this$savedStateLiveData, "<this>");

        Intrinsics.checkNotNullParameter(key, "key");

        // Only the current entry is read, so a value stored on another entry of the stack is not
        // seen here.
        androidx.navigation.NavBackStackEntry entry = androidx.navigation.fragment.FragmentKt.findNavController($this$savedStateLiveData).getCurrentBackStackEntry();

        if (entry == null) {

            return null;
        }

        SavedStateHandle backStackEntry = entry.getSavedStateHandle();

        if (backStackEntry == null) {

            return null;
        }

        return backStackEntry.getLiveData(key);
    }

    /**
     * Builds an enabled back callback and, if the fragment has an activity, registers it for the
     * view lifecycle so it is dropped when the view is destroyed. The callback is returned in
     * every case, registered or not, so the caller can disable or remove it. With a null onBack
     * the first back press is used up only to remove the callback, so normal back handling resumes
     * from the next press.
     */
    public static final OnBackPressedCallback registerBackCallback(Fragment $this$registerBackCallback, final kotlin.jvm.functions.Function0 onBack) {

        Intrinsics.checkNotNullParameter($this$registerBackCallback, "<this>");

        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override

            public void handleOnBackPressed() {

                kotlin.jvm.functions.Function0 action = onBack;

                if (action == null) {

                    remove();

                    return;
                }

                action.invoke();
            }
        };

        ComponentActivity fragmentActivity = $this$registerBackCallback.getActivity();

        // A detached fragment gets the callback back without registration; it never receives back
        // presses until the caller adds it itself.
        if (fragmentActivity == null) {

            return backCallback;
        }

        OnBackPressedDispatcher onBackPressDispatcher = fragmentActivity.getOnBackPressedDispatcher();

        if (onBackPressDispatcher == null) {

            return backCallback;
        }

        // getViewLifecycleOwner throws when the fragment has no view, so this helper must run
        // between onCreateView and onDestroyView.
        LifecycleOwner viewLifecycleOwner = $this$registerBackCallback.getViewLifecycleOwner();

        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");

        onBackPressDispatcher.addCallback(viewLifecycleOwner, backCallback);

        return backCallback;
    }

    /**
     * Needs both the fragment's root view and its host activity; if either is missing, nothing
     * happens.
     */
    public static final void hideKeyboard(Fragment $this$hideKeyboard) {

        Intrinsics.checkNotNullParameter($this$hideKeyboard, "<this>");

        View root = $this$hideKeyboard.getView();

        if (root == null) {

            return;
        }

        FragmentActivity fragmentActivity = $this$hideKeyboard.getActivity();

        if (fragmentActivity == null) {

            return;
        }

        ContextUtilsKt.hideKeyboard(fragmentActivity, root);
    }

    /**
     * Sends a back press through the dispatcher, so enabled callbacks such as the one from
     * registerBackCallback run before the activity's default back handling. Does nothing when the
     * fragment is detached.
     */
    public static final void triggerBackPress(Fragment $this$triggerBackPress) {

        Intrinsics.checkNotNullParameter($this$triggerBackPress, "<this>");

        ComponentActivity fragmentActivity = $this$triggerBackPress.getActivity();

        if (fragmentActivity == null) {

            return;
        }

        OnBackPressedDispatcher onBackPressDispatcher = fragmentActivity.getOnBackPressedDispatcher();

        if (onBackPressDispatcher == null) {

            return;
        }

        onBackPressDispatcher.onBackPressed();
    }

    /**
     * Returns Unit when the settings screen was started and null when the fragment has no
     * activity, so a Kotlin caller can detect the detached case with ?:.
     */
    public static final kotlin.Unit openAppSettingsIfAttached(Fragment $this$openAppSettingsIfAttached) {

        Intrinsics.checkNotNullParameter($this$openAppSettingsIfAttached, "<this>");

        FragmentActivity fragmentActivity = $this$openAppSettingsIfAttached.getActivity();

        if (fragmentActivity == null) {

            return null;
        }

        openAppSettings(fragmentActivity);

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Opens the system application details screen for this app by starting an intent with the
     * details-settings action and default category.
     */
    public static final void openAppSettings(Activity $this$openAppSettings) {

        Intrinsics.checkNotNullParameter($this$openAppSettings, "<this>");

        Intent app_detail_intent = new Intent();

        app_detail_intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

        app_detail_intent.addCategory("android.intent.category.DEFAULT");

        // The package name comes from the application context, so the URI always names this app's
        // own package in the form package:<name>.
        String str = "package:" + $this$openAppSettings.getApplicationContext().getPackageName();

        app_detail_intent.setData(Uri.parse(str));

        // Three launch flags are added; addFlags ORs each into the flags already set, so their
        // order has no effect.
        app_detail_intent.addFlags(268435456);

        app_detail_intent.addFlags(1073741824);

        app_detail_intent.addFlags(8388608);

        $this$openAppSettings.startActivity(app_detail_intent);
    }

    /**
     * Maps a failure to a handler that shows a message dialog, tested in this order: invalid
     * ICCID, user not allowed or SIM not available (same text), another SIM registered, SIM
     * pending activation, SIM already registered, item or MAC already registered (same text), MAC
     * mismatch, items limit reached. A match returns Pair(failure, handler). Any other failure
     * returns Pair(null, handler) whose handler throws, so callers must check the first component
     * before invoking the second.
     */
    public static final Pair showFailureDialog(Fragment $this$showFailureDialog, Throwable failure, DialogManager dialogManager) {

        kotlin.jvm.functions.Function0 showInvalidInputError;

        Intrinsics.checkNotNullParameter($this$showFailureDialog, "<this>");

        Intrinsics.checkNotNullParameter(failure, "failure");

        Intrinsics.checkNotNullParameter(dialogManager, "dialogManager");

        if (failure instanceof IccidValidation.InvalidIccidException) {

            showInvalidInputError = () -> showFailureDialog$lambda$1$lambda$0($this$showFailureDialog, dialogManager);
        } else if ((failure instanceof UserNotAllowedFailure) || (failure instanceof SimNotAvailableFailure)) {

            showInvalidInputError = () -> showFailureDialog$lambda$3$lambda$2($this$showFailureDialog, dialogManager);
        } else if (failure instanceof AnotherSimRegisteredFailure) {

            showInvalidInputError = () -> showFailureDialog$lambda$5$lambda$4($this$showFailureDialog, dialogManager);
        } else if (failure instanceof SimPendingActivationFailure) {

            showInvalidInputError = () -> showFailureDialog$lambda$7$lambda$6($this$showFailureDialog, dialogManager);
        } else if (failure instanceof SimAlreadyRegisteredFailure) {

            showInvalidInputError = () -> showFailureDialog$lambda$9$lambda$8($this$showFailureDialog, dialogManager);
        } else if ((failure instanceof ItemAlreadyRegisteredFailure) || (failure instanceof MacAlreadyRegisteredFailure)) {

            showInvalidInputError = () -> showFailureDialog$lambda$11$lambda$10($this$showFailureDialog, dialogManager);
        } else if (failure instanceof MacMismatchFailure) {

            showInvalidInputError = () -> showFailureDialog$lambda$13$lambda$12($this$showFailureDialog, dialogManager);
        } else {

            // The last case falls back to null, which marks the failure as unmatched for the
            // return below.
            showInvalidInputError = failure instanceof ItemsLimitReachedFailure ? () -> showFailureDialog$lambda$15$lambda$14($this$showFailureDialog, dialogManager) : null;
        }

        // On no match the failure itself is not returned, so the caller keeps its own reference if
        // it wants to report or rethrow it.
        return showInvalidInputError == null ? new Pair(null, (kotlin.jvm.functions.Function0) () -> showFailureDialog$throwUnhandled()) : new Pair(failure, showInvalidInputError);
    }

    private static final kotlin.Unit showFailureDialog$throwUnhandled() {

        // sneakyThrow lets the checked IllegalAccessException leave a method that declares none;
        // the throw keyword only satisfies the compiler, since sneakyThrow never returns.
        throw sneakyThrow(new IllegalAccessException("You should never call this handler when the failure does not match"));
    }

    /**
     * Each handler below looks up its string on the fragment when invoked, not when the Pair is
     * built, so the fragment must still be attached at that moment; the resulting message dialog
     * is handed to the DialogManager.
     */
    private static final kotlin.Unit showFailureDialog$lambda$1$lambda$0(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_invalid_iccid_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Shared by the user-not-allowed and SIM-not-available cases, so both show the same
     * access-denied text.
     */
    private static final kotlin.Unit showFailureDialog$lambda$3$lambda$2(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_access_denied_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showFailureDialog$lambda$5$lambda$4(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_another_sim_registered_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showFailureDialog$lambda$7$lambda$6(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_sim_pending_activation_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showFailureDialog$lambda$9$lambda$8(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_sim_already_registered_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Shared by the item-already-registered and MAC-already-registered cases.
     */
    private static final kotlin.Unit showFailureDialog$lambda$11$lambda$10(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_already_registered_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showFailureDialog$lambda$13$lambda$12(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        String string = $this_showFailureDialog.getString(StringRes.err_mac_mismatch_desc);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showFailureDialog$lambda$15$lambda$14(Fragment $this_showFailureDialog, DialogManager $dialogManager) {

        // The items-limit text takes one format argument, passed here as the fixed value 20.
        String string = $this_showFailureDialog.getString(StringRes.err_items_limit_reached_desc, Integer.valueOf(20));

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        $dialogManager.show(DialogFactory.createMessageDialog$default($this_showFailureDialog, string, null, 2, null));

        return kotlin.Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        // With no other constraint T is inferred as RuntimeException at the call site; the cast is
        // erased to Throwable, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }
}
