/*
 * Reports through a Boolean callback whether a fragment can use location, and asks the user to
 * turn location services on when they are off. requestLocationAccess first checks the
 * fine-location permission, then the system location switch. If permission is granted but location
 * is off, it shows a two-button dialog whose positive button opens the system location settings.
 * Returning from settings checks the switch again and calls the same callback. The launcher is
 * registered in the constructor, so an instance must be created while the fragment still allows
 * activity-result registration.
 */
package pairing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResult;
import androidx.core.location.LocationManagerCompat;

import app.resources.StringRes;
import app.toolbar.ErrorHandlingFragment;

import app.dialog.DialogOptionsBuilder;
import app.dialog.DualChoiceBuilder;
import app.dialog.SetAndShowBuilder;

import app.ui.util.ContextUtilsKt;

import kotlin.Unit;

public final class LocationPermissionRequester {
    private final ErrorHandlingFragment fragment;
    /**
     * Called with false when permission is missing, with true when location is on, and with the
     * current switch state after the user returns from settings; the cancel button never calls it.
     */
    private final Function1 requestResultCallback;
    private final ActivityResultLauncher launcher;

    public LocationPermissionRequester(ErrorHandlingFragment errorHandlingFragment, Function1<Boolean, Unit> requestResultCallback) {
        Intrinsics.checkNotNullParameter(errorHandlingFragment, "fragment");
        Intrinsics.checkNotNullParameter(requestResultCallback, "requestResultCallback");

        this.fragment = errorHandlingFragment;
        this.requestResultCallback = requestResultCallback;

        // Registration happens once per instance, and every return from the launched settings
        // screen is routed to onSettingsResult.
        ActivityResultLauncher launcher = this.fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (given0) -> onSettingsResult(this, (ActivityResult) given0));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.launcher = launcher;
    }

    /**
     * The ActivityResult content is not read: whether the user enabled location or just backed
     * out, the outcome comes from a fresh isLocationEnabled check.
     */
    private static final void onSettingsResult(LocationPermissionRequester this$0, ActivityResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.requestResultCallback.invoke(this$0.isLocationEnabled());
    }

    /**
     * Outermost builder step: configures the setAndShow dialog as a dual-choice dialog, whose
     * contents buildDualChoiceDialog fills in.
     */
    private static final Unit buildSettingsDialog(ErrorHandlingFragment this_buildSettingsDialog, LocationPermissionRequester this$0, Function0 onDismiss, SetAndShowBuilder setAndShow) {
        Intrinsics.checkNotNullParameter(setAndShow, "$this$setAndShow");
        setAndShow.dualChoice((given0) -> buildDualChoiceDialog(this_buildSettingsDialog, this$0, onDismiss, (DualChoiceBuilder) given0));
        return Unit.INSTANCE;
    }

    private static final Unit buildDualChoiceDialog(ErrorHandlingFragment this_buildSettingsDialog, LocationPermissionRequester this$0, Function0 onDismiss, DualChoiceBuilder dualChoice) {
        Intrinsics.checkNotNullParameter(dualChoice, "$this$dualChoice");
        // The message and button labels come from the fragment's string resources, so the fragment
        // must be attached while the dialog is built.
        dualChoice.message(this_buildSettingsDialog.getString(StringRes.locationDisabledMessage));
        dualChoice.positive((given0) -> buildPositiveDialog(this_buildSettingsDialog, this$0, (DialogOptionsBuilder) given0));
        dualChoice.negative((given0) -> buildNegativeDialog(this_buildSettingsDialog, onDismiss, (DialogOptionsBuilder) given0));
        return Unit.INSTANCE;
    }

    private static final Unit buildPositiveDialog(ErrorHandlingFragment this_buildSettingsDialog, LocationPermissionRequester this$0, DialogOptionsBuilder positive) {
        Intrinsics.checkNotNullParameter(positive, "$this$positive");
        positive.text(this_buildSettingsDialog.getString(StringRes.openSettingsLabel));
        // The click only launches settings; the outcome arrives later through onSettingsResult.
        positive.onClick(() -> openLocationSettings(this$0));
        return Unit.INSTANCE;
    }

    private static final Unit openLocationSettings(LocationPermissionRequester this$0) {
        // Launching through the registered launcher is what brings the return back to
        // onSettingsResult and its re-check.
        this$0.launcher.launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        return Unit.INSTANCE;
    }

    private static final Unit buildNegativeDialog(ErrorHandlingFragment this_buildSettingsDialog, Function0 onDismiss, DialogOptionsBuilder negative) {
        Intrinsics.checkNotNullParameter(negative, "$this$negative");
        negative.text(this_buildSettingsDialog.getString(StringRes.cancelLabel));
        // Cancel runs the caller's onDismiss instead of the result callback.
        negative.onClick(onDismiss);
        return Unit.INSTANCE;
    }

    private final boolean hasFineLocationPermission() {
        android.content.Context context = this.fragment.getContext();
        // A detached fragment has no context and counts as lacking the permission.
        return context != null && ContextUtilsKt.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public final boolean isLocationEnabled() {
        Context context = this.fragment.getContext();
        LocationManager locationManager;
        if (context == null) {
            locationManager = null;
        } else {
            // A missing context, or a service that is null or not a LocationManager, makes the
            // method return false.
            Object systemService = context.getSystemService("location");
            locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        }
        // Example: the context is present but location is switched off, so this returns false and
        // requestLocationAccess shows the dialog.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public final void requestLocationAccess(Function0 onDismiss) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        // Permission is checked first: a missing permission reports false at once, without a
        // dialog, even when location is on.
        if (!this.hasFineLocationPermission()) {
            this.requestResultCallback.invoke(false);
        } else if (this.isLocationEnabled()) {
            this.requestResultCallback.invoke(true);
        } else {
            ErrorHandlingFragment fragment = this.fragment;
            // The dialog goes through the fragment's error dialogs manager; the callback then
            // waits for the user to choose settings, and never fires if they cancel.
            app.dialog.DialogChoicesKt.setAndShow(this.fragment.getErrorDialogsManager(), (dialog) -> buildSettingsDialog(fragment, this, onDismiss, (SetAndShowBuilder) dialog));
        }
    }
}
