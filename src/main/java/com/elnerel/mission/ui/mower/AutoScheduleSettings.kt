/*
 * Adapts the AutoScheduleSettings fragment to Kotlin function types. Small classes implementing ()
 * -> Unit, (Throwable) -> Unit, (Medium) -> Unit or suspend (CoroutineScope) -> Unit each forward
 * one call to the fragment or to its navigator, dialog manager, bluetooth or preferences, so they
 * can be passed as callbacks or launched on the lifecycle. ConnectionCheckCoroutine carries the
 * main path: it reads the current mower, then, from the given medium and the mower's feature
 * flags, it switches medium directly, shows a reset dialog or builds a choice dialog whose options
 * launch the pairing coroutines. The remaining classes supply a ViewModelStore, CreationExtras,
 * ViewModelProvider.Factory, owner or fragment on demand, and the Lazy-based ones resolve their
 * ViewModelStoreOwner only when first invoked.
 */
package com.elnerel.mission.ui.mower

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import command.Medium
import app.device.MowerWarning
import common.launchOnLifecycle
import connection.showResetDialog
import app.binding.FragmentHomeActionsBinding
import app.mower2.FeatureFlag
import app.mower2.Mower
import dialogs.DialogBuilder
import dialogs.DialogListBuilder
import dialogs.DialogOptionBuilder
import dialogs.createDialog
import dialogs.showInfoDialog
import kotlinx.coroutines.CoroutineScope
import pairing.BottomSheetHelper
import app.resources.StringRes

/**
 * Binds an already inflated view to FragmentHomeActionsBinding; being an object, it holds no state
 * and one instance serves every caller.
 */
internal object FragmentHomeActionsBinder : (View) -> FragmentHomeActionsBinding {
    override fun invoke(p0: View): FragmentHomeActionsBinding = FragmentHomeActionsBinding.bind(p0)
}

internal class RetryAction(
    private val fragment: AutoScheduleSettings
) : () -> Unit {
    override fun invoke() {
        fragment.retry()
    }
}

internal class ReconnectAction(
    private val fragment: AutoScheduleSettings
) : () -> Unit {
    override fun invoke() {
        fragment.reconnect(true)
    }
}

internal class OpenSettingsAction(
    private val fragment: AutoScheduleSettings
) : () -> Unit {
    /**
     * The error is hidden only after openSettings returns, so if that call throws the error stays
     * visible.
     */
    override fun invoke() {
        fragment.systemNavigator.openSettings(fragment.requireContext())
        fragment.hideError()
    }
}

internal class HandleFailureFunction(private val fragment: AutoScheduleSettings) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.handleFailure(throwable)
    }
}

internal class UpdateMediumFunction(private val fragment: AutoScheduleSettings) : (Medium) -> Unit {
    override fun invoke(medium: Medium) {
        fragment.updateMedium(medium)
    }
}

internal class PausedCheckCoroutine(
    private val fragment: AutoScheduleSettings
) : suspend (CoroutineScope) -> Unit {
    // Shows the pause hint once and remembers that it was shown
    override suspend fun invoke(scope: CoroutineScope) {
        // The stored PAUSE key is the only record that the hint was shown; it is written after the
        // dialog call, so if showInfoDialog throws, the hint appears again on the next run.
        if (!fragment.preferences.hasStoredKey(MowerWarning.PAUSE)) {
            val main = fragment.getString(StringRes.pause_hint_detail, 20)
            val secondary = fragment.getString(StringRes.pause_hint_title, 20)
            // Puts the title before the detail, joined by the platform line separator, so the
            // title sits on its own first line.
            fragment.showInfoDialog(secondary + System.getProperty("line.separator") + main)
            fragment.preferences.storeKey(MowerWarning.PAUSE)
        }
    }
}

internal class BluetoothPairingCoroutine(
    private val fragment: AutoScheduleSettings,
    private val mower: Mower
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // All three arguments are evaluated before navigation, so the screen opens only after
        // BottomSheetHelper.awaitResult returns; whether the tutorial allows Bluetooth pairing
        // follows the mower's BLUETOOTH_PAIRING flag.
        fragment.navigator.openPairingWithTutorial(
            mower.name,
            BottomSheetHelper.awaitResult(mower),
            mower.isAllowed(FeatureFlag.BLUETOOTH_PAIRING)
        )
    }

    internal class SwitchToBluetoothAction(
        private val fragment: AutoScheduleSettings
    ) : () -> Unit {
        override fun invoke() {
            fragment.switchToBluetooth()
        }
    }
}

internal class SubscribeCoroutine(
    private val fragment: AutoScheduleSettings,
    private val mower: Mower
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Works like BluetoothPairingCoroutine, but goes through openPairingTutorialFor and fixes
        // the last argument to false instead of reading a feature flag.
        fragment.navigator.openPairingTutorialFor(mower.name, BottomSheetHelper.awaitResult(mower), false)
    }
}

// Moves the connection away from the given medium, asking the user where needed
internal class ConnectionCheckCoroutine(
    private val fragment: AutoScheduleSettings,
    private val medium: Medium
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no current mower state, nothing is shown or switched.
        val mower = fragment.statusModelOf.mowerState().current() ?: return

        if (medium == Medium.MQTT) {
            // This check runs before BLUETOOTH_ALWAYS_ON. Example: supports=true and allowed=false
            // gives the reset dialog even when always-on is allowed; supports=false falls through
            // to the always-on and list branches.
            if (!mower.isAllowed(FeatureFlag.BLUETOOTH_CONTROL) &&
                mower.supportsCapability(FeatureFlag.BLUETOOTH_CONTROL)) {
                fragment.showResetDialog()
            } else if (mower.isAllowed(FeatureFlag.BLUETOOTH_ALWAYS_ON)) {
                fragment.switchToBluetooth()
            } else {
                // When neither earlier rule applies, the user chooses between the pairing tutorial
                // and a plain switch to Bluetooth.
                fragment.dialogManager.showList { dialog -> buildMediumChoice(fragment, mower, dialog) }
            }
        } else if (mower.isAllowed(FeatureFlag.MQTT) && mower.isActive()) {
            fragment.bluetooth.switchTo(Medium.MQTT)
        } else {
            fragment.dialogManager.show(
                fragment.createDialog(message = fragment.getString(StringRes.mqtt_unavailable)) { option ->
                    buildMqttPairingOption(fragment, mower, option)
                }
            )
        }
    }

    companion object {
        /**
         * The list holds a single section: its one option opens the pairing tutorial, and its
         * footer switches straight to Bluetooth.
         */
        private fun buildMediumChoice(fragment: AutoScheduleSettings, mower: Mower, dialog: DialogBuilder) {
            dialog.section { section -> buildBluetoothSection(fragment, mower, section) }
        }

        private fun buildBluetoothSection(fragment: AutoScheduleSettings, mower: Mower, section: DialogListBuilder) {
            section.setTitle(fragment.getString(StringRes.bluetooth_options_title))
            section.option { option -> buildPairingOption(fragment, mower, option) }
            section.footer { option -> buildSwitchToBluetoothOption(fragment, option) }
        }

        private fun buildPairingOption(fragment: AutoScheduleSettings, mower: Mower, option: DialogOptionBuilder) {
            option.setTitle(fragment.getString(StringRes.pair_via_tutorial))
            option.setAction { openPairingTutorial(fragment, mower) }
        }

        private fun openPairingTutorial(fragment: AutoScheduleSettings, mower: Mower) {
            // The option action is a plain function, while the tutorial path suspends in
            // awaitResult, so the work is launched on the fragment's lifecycle instead of running
            // inline.
            fragment.launchOnLifecycle(SubscribeCoroutine(fragment, mower))
        }

        private fun buildSwitchToBluetoothOption(fragment: AutoScheduleSettings, option: DialogOptionBuilder) {
            option.setTitle(fragment.getString(StringRes.use_bluetooth))
            option.setAction(BluetoothPairingCoroutine.SwitchToBluetoothAction(fragment))
        }

        private fun buildMqttPairingOption(fragment: AutoScheduleSettings, mower: Mower, option: DialogOptionBuilder) {
            option.setTitle(fragment.getString(StringRes.set_up_connection))
            option.setAction { openMqttPairing(fragment, mower) }
        }

        private fun openMqttPairing(fragment: AutoScheduleSettings, mower: Mower) {
            // The set-up option reuses BluetoothPairingCoroutine, so it opens the same tutorial,
            // with Bluetooth pairing governed by the BLUETOOTH_PAIRING flag.
            fragment.launchOnLifecycle(BluetoothPairingCoroutine(fragment, mower))
        }
    }
}

/**
 * Reads the owner's store on each call, so the lazy owner is created only when a store is first
 * requested.
 */
class ViewModelStoreHolder(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Explicit extras take precedence, and a null producer counts as none; otherwise the owner's
     * default extras are used. Example: a producer returning null with an owner that is not a
     * HasDefaultViewModelProviderFactory yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        val storeOwner = owner.value
        return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}

/**
 * Calls the producer again on every invoke with no caching, unlike the Lazy-based suppliers.
 */
class StoreOwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

class FragmentProviderFactory(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory and falls back to the fragment's own default factory
     * when the owner offers none.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.value
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/**
 * Same behaviour as ViewModelStoreHolder: the lazy owner is resolved on the first call.
 */
class LazyViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

class FragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Same precedence as CreationExtrasSupplier: producer extras, then the owner's defaults, then
     * Empty.
     */
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        val storeOwner = owner.value
        return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}

class ViewModelProviderFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Same fallback as FragmentProviderFactory: the owner's default factory first, then the
     * fragment's.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.value
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * Same as StoreOwnerSupplier: the producer runs on every call.
 */
class ViewModelStoreOwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

/**
 * Same behaviour as ViewModelStoreHolder.
 */
class OwnerViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

class ViewModelCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Same precedence as CreationExtrasSupplier.
     */
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        val storeOwner = owner.value
        return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
