/*
 * Decides whether Bluetooth can be used and, when it is switched off, offers to have the system
 * turn it on. ensureBluetoothReady answers through resultCallback at once in the simple cases.
 * Otherwise it shows a two-choice dialog whose positive option starts the enable activity through
 * the launcher registered in the constructor. When that activity returns, handleEnableResult
 * reports the adapter state read afresh.
 */
package com.elnerel.mission.ui.pairing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.toolbar.ErrorHandlingFragment;

import app.resources.StringRes;

import app.ui.util.ContextUtilsKt;

import app.dialog.DialogOptionsBuilder;
import app.dialog.DualChoiceBuilder;
import app.dialog.SetAndShowBuilder;

/**
 * Checks that Bluetooth is usable and, when it is switched off, offers a dialog that asks the
 * system to turn it on.
 */
final class BluetoothEnableRequester {
    private final ErrorHandlingFragment fragment;
    private final boolean needsBluetooth;
    /**
     * Takes a Boolean that is true only when Bluetooth is needed, permitted and enabled at the
     * moment of the report.
     */
    private final Function1 resultCallback;
    private final ActivityResultLauncher enableLauncher;

    /**
     * @param fragment the host fragment; hosts the result launcher and the dialog
     * @param needsBluetooth whether Bluetooth is needed at all; when false, false is reported
     * @param requestResultCallback invoked with whether Bluetooth is enabled
     */
    public BluetoothEnableRequester(ErrorHandlingFragment fragment,
            boolean needsBluetooth,
            final Function1 requestResultCallback) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(requestResultCallback, "requestResultCallback");
        this.fragment = fragment;
        this.needsBluetooth = needsBluetooth;
        this.resultCallback = requestResultCallback;

        // Registered in the constructor because the result API requires it before the fragment is
        // created, so the requester must be built during fragment initialization.
        ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleEnableResult(this, (ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");

        this.enableLauncher = launcher;
    }

    private static final void handleEnableResult(BluetoothEnableRequester requester, ActivityResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The ActivityResult's code is ignored and the adapter state is checked again, so the
        // report reflects the real state rather than the dialog outcome.
        requester.resultCallback.invoke(requester.isBluetoothEnabled());
    }

    private final boolean hasBluetoothPermissions() {
        // Below API 31 there are no Bluetooth runtime permissions to hold, so this returns true.
        // From 31 on, BLUETOOTH_SCAN and BLUETOOTH_CONNECT must both be granted, and a detached
        // fragment counts as lacking them.
        if (Build.VERSION.SDK_INT >= 31) {
            Context context = this.fragment.getContext();
            if (context == null || !ContextUtilsKt.hasPermission(context, "android.permission.BLUETOOTH_SCAN")) {
                return false;
            }
            Context connectContext = this.fragment.getContext();
            if (connectContext == null || !ContextUtilsKt.hasPermission(connectContext, "android.permission.BLUETOOTH_CONNECT")) {
                return false;
            }
        }
        return true;
    }

    private final boolean isBluetoothEnabled() {
        Context ctx = this.fragment.getContext();
        // A detached fragment reads as disabled.
        return ctx != null && ContextUtilsKt.isBluetoothEnabled(ctx);
    }

    private static final Unit configureSetAndShow(ErrorHandlingFragment fragment, BluetoothEnableRequester requester, Function0 onDismiss, SetAndShowBuilder $this$setAndShow) {
        Intrinsics.checkNotNullParameter($this$setAndShow, "$this$setAndShow");
        $this$setAndShow.dualChoice(builder -> configureDualChoice(fragment, requester, onDismiss, (DualChoiceBuilder) builder));
        return Unit.INSTANCE;
    }

    /**
     * Titles the dialog with the Bluetooth-disabled text and wires the positive option to the
     * enable request and the negative option to onDismiss.
     */
    private static final Unit configureDualChoice(ErrorHandlingFragment fragment, BluetoothEnableRequester requester, Function0 onDismiss, DualChoiceBuilder $this$dualChoice) {
        Intrinsics.checkNotNullParameter($this$dualChoice, "$this$dualChoice");
        $this$dualChoice.setTitle(fragment.getString(StringRes.bluetooth_disabled_title));
        $this$dualChoice.positive(builder -> configurePositive(fragment, requester, (DialogOptionsBuilder) builder));
        $this$dualChoice.negative(builder -> configureNegative(fragment, onDismiss, (DialogOptionsBuilder) builder));
        return Unit.INSTANCE;
    }

    private static final Unit configurePositive(ErrorHandlingFragment fragment, BluetoothEnableRequester requester, DialogOptionsBuilder $this$positive) {
        Intrinsics.checkNotNullParameter($this$positive, "$this$positive");
        $this$positive.setLabel(fragment.getString(StringRes.positive_button));
        $this$positive.setAction(() -> launchEnableIntent(requester));
        return Unit.INSTANCE;
    }

    private static final Unit launchEnableIntent(BluetoothEnableRequester requester) {
        // Launches the system request to enable the adapter; its result goes to
        // handleEnableResult.
        requester.enableLauncher.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
        return Unit.INSTANCE;
    }

    private static final Unit configureNegative(ErrorHandlingFragment fragment, Function0 onDismiss, DialogOptionsBuilder $this$negative) {
        Intrinsics.checkNotNullParameter($this$negative, "$this$negative");
        $this$negative.setLabel(fragment.getString(StringRes.negative_button));
        // Declining runs onDismiss only; resultCallback is not called on this path.
        $this$negative.setAction(onDismiss);
        return Unit.INSTANCE;
    }

    public final void ensureBluetoothReady(final Function0 onDismiss) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        // Checked in this order, each failing step reports false without a dialog, and only an
        // enabled adapter reports true straight away. Example: needsBluetooth true on API 33 with
        // both permissions granted but the adapter off leads to the dialog; the answer then
        // arrives later from handleEnableResult, or not at all if the user declines.
        if (!this.needsBluetooth) {
            this.resultCallback.invoke(Boolean.FALSE);
        } else if (!this.hasBluetoothPermissions()) {
            this.resultCallback.invoke(Boolean.FALSE);
        } else if (this.isBluetoothEnabled()) {
            this.resultCallback.invoke(Boolean.TRUE);
        } else {
            ErrorHandlingFragment fragment = this.fragment;
            app.dialog.DialogChoicesKt.setAndShow(fragment.getErrorDialogsManager(), builder ->
                    configureSetAndShow(fragment, this, onDismiss, (SetAndShowBuilder) builder));
        }
    }
}
