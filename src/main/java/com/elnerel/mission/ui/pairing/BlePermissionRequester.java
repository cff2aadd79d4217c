/*
 * Checks the location permission, plus Bluetooth scan and connect on API 31 and later when asked
 * for, and guides the user through granting them. The constructor fixes the permission list and
 * registers a multiple-permission launcher on the fragment. requestPermissions either reports
 * granted state straight to the callback or shows an explaining dialog whose action launches the
 * request. showRationaleOrRequest picks a dialog by which permission is missing and whether a
 * rationale can still be shown. Launcher results and direct reports both reach resultCallback with
 * this requester and a permission-to-Boolean map, which the three map predicates inspect.
 */
package com.elnerel.mission.ui.pairing;

import android.content.Context;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.toolbar.ErrorHandlingFragment;

import app.resources.DrawableIds;
import app.resources.StringRes;

import app.ui.util.ContextUtilsKt;
import app.ui.util.FragmentUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dialog.DialogFactory;
import app.dialog.DialogManager;
import app.dialog.DialogOptionsBuilder;
import app.dialog.DualChoiceBuilder;
import app.dialog.SetAndShowBuilder;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks and requests the location permission and, where needed, the Bluetooth runtime
 * permissions for a fragment, showing the explaining dialogs.
 */
final class BlePermissionRequester {
    private final ErrorHandlingFragment fragment;
    private final boolean needsBluetooth;
    /**
     * Receives this requester and a map from permission name to Boolean; called from launcher
     * results and from requestPermissions when nothing is missing.
     */
    private final Function2 resultCallback;
    /**
     * Never empty, because location is always first. With needsBluetooth true on API 33 it holds
     * location, BLUETOOTH_SCAN and BLUETOOTH_CONNECT; on API 30, or with needsBluetooth false, it
     * holds only location.
     */
    private final String[] permissions;
    private final ActivityResultLauncher permissionLauncher;

    /**
     * @param fragment the owning fragment; hosts the permission result launcher and dialogs
     * @param needsBluetooth whether the Bluetooth permissions should be requested as well
     * @param permissionResultCallback invoked with this requester and the map of permission to granted state
     */
    public BlePermissionRequester(ErrorHandlingFragment fragment,
            boolean needsBluetooth,
            Function2 permissionResultCallback) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(permissionResultCallback, "permissionResultCallback");
        this.fragment = fragment;
        this.needsBluetooth = needsBluetooth;
        this.resultCallback = permissionResultCallback;

        // Location is always requested; the Bluetooth runtime permissions only exist on API 31+
        this.permissions = (String[]) ArraysKt.plus(
                new String[] { "android.permission.ACCESS_FINE_LOCATION" },
                needsBluetooth && Build.VERSION.SDK_INT >= 31
                        ? new String[] { "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT" }
                        : new String[0]);
        // The AndroidX result API needs registration before the fragment is created, so this
        // requester has to be constructed during the fragment's initialization; the one launcher
        // is reused for every request.
        ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> notifyResult(this, (Map) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
    }

    private static final void notifyResult(BlePermissionRequester requester, Map permissionMap) {
        Intrinsics.checkNotNullParameter(permissionMap, "permissionMap");
        // The map from the permission contract is passed on unchanged, so its keys are the
        // permissions the launcher reported.
        requester.resultCallback.invoke(requester, permissionMap);
    }

    /**
     * Maps each permission to whether the fragment may still show a rationale, in the order of the
     * permissions array; showRationaleOrRequest reads a false entry as a permanent denial.
     */
    private final Map getRationaleStatus() {
        Map status = new LinkedHashMap<>();
        for (String permission : this.permissions) {
            status.put(permission, this.fragment.shouldShowRequestPermissionRationale(permission));
        }
        return status;
    }

    private final Map getGrantedStatus() {
        Map status = new LinkedHashMap<>();
        for (String permission : this.permissions) {
            // The context is read per permission; a detached fragment has none, and every
            // permission then counts as not granted.
            Context context = this.fragment.getContext();
            status.put(permission, context != null ? ContextUtilsKt.hasPermission(context, permission) : false);
        }
        return status;
    }

    /**
     * Configures the single option of the Bluetooth ask-user dialog. The label reads open settings
     * after a permanent denial and shows the positive text otherwise, and the action follows the
     * same choice.
     */
    private static final Unit configureAskUser(boolean permanentlyDenied, ErrorHandlingFragment fragment, BlePermissionRequester requester, DialogOptionsBuilder $this$askUser) {
        Intrinsics.checkNotNullParameter($this$askUser, "$this$askUser");
        String label = fragment.getString(permanentlyDenied ? StringRes.open_settings : StringRes.positive_button);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        $this$askUser.setLabel(label);
        $this$askUser.setAction(() -> runAskUserAction(permanentlyDenied, fragment, requester));
        return Unit.INSTANCE;
    }

    /**
     * After a permanent denial the settings route is taken, since the system would not show the
     * request again; otherwise the whole list, location included, is launched again.
     */
    private static final Unit runAskUserAction(boolean permanentlyDenied, ErrorHandlingFragment fragment, BlePermissionRequester requester) {
        if (permanentlyDenied) {
            FragmentUtilsKt.openAppSettingsIfAttached(fragment);
        } else {
            requester.permissionLauncher.launch(requester.permissions);
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the location dialog as a two-choice dialog; the flags and callbacks are carried
     * through to the option builders.
     */
    private static final Unit configureChoiceDialog(ErrorHandlingFragment fragment, boolean permanentlyDenied, BlePermissionRequester requester, Function0 onDismiss, SetAndShowBuilder $this$setAndShow) {
        Intrinsics.checkNotNullParameter($this$setAndShow, "$this$setAndShow");
        $this$setAndShow.dualChoice(builder -> configureDualChoice(fragment, permanentlyDenied, requester, onDismiss, (DualChoiceBuilder) builder));
        return Unit.INSTANCE;
    }

    private static final Unit configureDualChoice(ErrorHandlingFragment fragment, boolean permanentlyDenied, BlePermissionRequester requester, Function0 onDismiss, DualChoiceBuilder $this$dualChoice) {
        Intrinsics.checkNotNullParameter($this$dualChoice, "$this$dualChoice");
        $this$dualChoice.setTitle(fragment.getString(StringRes.location_permission_title));
        $this$dualChoice.positive(builder -> configurePositive(permanentlyDenied, fragment, requester, (DialogOptionsBuilder) builder));
        $this$dualChoice.negative(builder -> configureNegative(fragment, onDismiss, (DialogOptionsBuilder) builder));
        return Unit.INSTANCE;
    }

    /**
     * Positive option of the location dialog, with the same label choice and action as the
     * Bluetooth ask-user option.
     */
    private static final Unit configurePositive(boolean permanentlyDenied, ErrorHandlingFragment fragment, BlePermissionRequester requester, DialogOptionsBuilder $this$positive) {
        Intrinsics.checkNotNullParameter($this$positive, "$this$positive");
        String label = fragment.getString(permanentlyDenied ? StringRes.open_settings : StringRes.positive_button);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        $this$positive.setLabel(label);
        $this$positive.setAction(() -> runPositiveAction(permanentlyDenied, fragment, requester));
        return Unit.INSTANCE;
    }

    private static final Unit runPositiveAction(boolean permanentlyDenied, ErrorHandlingFragment fragment, BlePermissionRequester requester) {
        if (permanentlyDenied) {
            FragmentUtilsKt.openAppSettingsIfAttached(fragment);
        } else {
            requester.permissionLauncher.launch(requester.permissions);
        }
        return Unit.INSTANCE;
    }

    /**
     * Negative option: only onDismiss runs, so resultCallback is not called when the user
     * declines.
     */
    private static final Unit configureNegative(ErrorHandlingFragment fragment, Function0 onDismiss, DialogOptionsBuilder $this$negative) {
        Intrinsics.checkNotNullParameter($this$negative, "$this$negative");
        $this$negative.setLabel(fragment.getString(StringRes.negative_button));
        $this$negative.setAction(onDismiss);
        return Unit.INSTANCE;
    }

    /**
     * Used by requestPermissions when something is missing; confirming launches the request, and
     * onDismiss fills both remaining callback slots of the dialog.
     */
    private final void showPermissionDialog(final Function0 onDismiss) {
        ErrorHandlingFragment fragment = this.fragment;
        DialogManager manager = fragment.getErrorDialogsManager();
        String title = fragment.getString(StringRes.permission_dialog_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String message = fragment.getString(StringRes.permission_dialog_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        // 4 and null leave the omitted argument at its default
        manager.show(DialogFactory.createDialog(fragment, title, message, null, DrawableIds.permission_dialog_image,
                () -> launchPermissions(this), onDismiss, onDismiss, 4, null));
    }

    private static final Unit launchPermissions(BlePermissionRequester requester) {
        requester.permissionLauncher.launch(requester.permissions);
        return Unit.INSTANCE;
    }

    /** Returns true when the map is empty or every value in it is true. */
    public final boolean allPermissionsGranted(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // An empty map counts as all granted. The constructor's list is never empty, so maps from
        // getGrantedStatus always have entries. Example: {location=true, BLUETOOTH_SCAN=false}
        // gives false at the second entry.
        if (map.isEmpty()) {
            return true;
        }
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!(Boolean) entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /** Returns true when a needed Bluetooth permission has the value false in the map. */
    public final boolean bluetoothPermissionDenied(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Without needsBluetooth, or below API 31, no Bluetooth permission was requested, so the
        // answer is false whatever the map holds. Example: on API 33, {location=true,
        // BLUETOOTH_SCAN=true, BLUETOOTH_CONNECT=false} gives true.
        if (this.needsBluetooth && Build.VERSION.SDK_INT >= 31 && !map.isEmpty()) {
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if ((Intrinsics.areEqual(entry.getKey(), "android.permission.BLUETOOTH_SCAN") && !(Boolean) entry.getValue())
                        || (Intrinsics.areEqual(entry.getKey(), "android.permission.BLUETOOTH_CONNECT") && !(Boolean) entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Returns true when the location permission has the value false in the map. */
    public final boolean locationPermissionDenied(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        if (!map.isEmpty()) {
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Only the ACCESS_FINE_LOCATION key matters; a map without it yields false.
                if (Intrinsics.areEqual(entry.getKey(), "android.permission.ACCESS_FINE_LOCATION") && !(Boolean) entry.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void requestPermissions(final Function0 onDismiss) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Map status = this.getGrantedStatus();
        // When everything is granted the callback runs at once with the all-true map, and no
        // dialog or system prompt appears.
        if (!this.allPermissionsGranted(status)) {
            this.showPermissionDialog(onDismiss);
        } else {
            this.resultCallback.invoke(this, status);
        }
    }

    public final void showRationaleOrRequest(final Function0 onDismiss) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Map status = this.getGrantedStatus();
        Map rationale = this.getRationaleStatus();
        // No rationale to show means the user denied for good, so the settings are offered instead
        boolean permanentlyDeniedLocation = this.locationPermissionDenied(rationale);
        boolean permanentlyDeniedBL = this.bluetoothPermissionDenied(rationale);
        // Location is checked first, so when both location and Bluetooth are missing only the
        // location dialog appears; when nothing is missing neither branch runs and no callback is
        // made. Example: status {location=true, BLUETOOTH_SCAN=false, BLUETOOTH_CONNECT=true} with
        // rationale true for both Bluetooth entries shows the Bluetooth dialog, whose button
        // requests again.
        if (this.locationPermissionDenied(status)) {
            ErrorHandlingFragment fragment = this.fragment;
            app.dialog.DialogChoicesKt.setAndShow(fragment.getErrorDialogsManager(), builder ->
                    configureChoiceDialog(fragment, permanentlyDeniedLocation, this, onDismiss, (SetAndShowBuilder) builder));
        } else if (this.bluetoothPermissionDenied(status)) {
            ErrorHandlingFragment fragment = this.fragment;
            DialogFactory.showAskUserDialog(fragment, fragment.getString(StringRes.permission_dialog_title),
                    fragment.getString(StringRes.bluetooth_permission_message), null,
                    builder -> configureAskUser(permanentlyDeniedBL, fragment, this, (DialogOptionsBuilder) builder), 4, null);
        }
    }
}
