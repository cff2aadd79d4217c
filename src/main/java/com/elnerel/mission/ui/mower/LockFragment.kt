/*
 * Shows and saves a mower's Wi-Fi lock and auto-lock settings. Each non-null status from
 * StatusViewModel goes to updateUI, which shows, hides, dims or enables the two switches depending
 * on whether the mower supports each capability and whether it is allowed, and offers a firmware
 * update where a capability is supported but not allowed. The toolbar's Save item calls onSave,
 * which makes the same checks to pick either LockController or TimerViewModel. Both models'
 * progress, success and error streams are observed in onViewCreated: success logs the response,
 * hides progress and navigates back, and errors go to handleFailure. The delay is shared between
 * updateUI, the time picker and onSave through delayDuration and delayChosen.
 */
package com.elnerel.mission.ui.mower

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.viewModels
import app.binding.FragmentLockBinding
import app.mower2.FeatureFlag
import app.mower2.MismatchException
import app.mower2.MowerStatus2 as MowerStatus
import app.control.LockController
import app.control.TimerViewModel
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.MowerConfig
import app.device.LifecycleBinder
import app.device.logMowerConfig
import app.device.logMowerConfigResponse
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.informUser
import app.dialog.showBottomSheet
import app.mower.viewmodel.StatusViewModel
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.backItem as backNavigation
import app.toolbar.viewBindingOf
import app.toolbar.left
import app.toolbar.set
import app.toolbar.text
import app.toolbar.onClick
import app.ui.util.triggerBackPress
import app.ui.util.Feature
import app.ui.util.TimePickerConfiguration
import app.ui.util.hideKeyboard
import app.ui.util.showTimePicker
import java.time.Duration
import java.time.LocalTime
import java.util.concurrent.TimeoutException
import javax.inject.Inject

@AndroidEntryPoint
class LockFragment : LockFragmentBase(StringIds.fragmentLock) {
   @Inject
   public final lateinit var toolbarManager: ToolbarBinder
      internal set

   @Inject
   public final lateinit var dialogManager: DialogManager
      internal set

   private val binding: FragmentLockBinding by viewBindingOf(FragmentLockBinding::bind)

   /**
    * Set together with the toolbar's Save item in setLockEnabled.
    */
   private var lockEnabled: Boolean = false
   private val mowerViewModel: StatusViewModel by viewModels()
   private val lockViewModel: LockController by viewModels()
   private val autoLockViewModel: TimerViewModel by viewModels()
   /**
    * The auto-lock delay that is shown in inputField and sent on save. updateUI fills it from
    * status until the user picks a value.
    */
   private var delayDuration: Duration = Duration.ZERO
   /**
    * Becomes true once the user picks a delay, so later status updates no longer overwrite
    * delayDuration.
    */
   private var delayChosen: Boolean = false

   /**
    * Minutes are not wrapped at 60. For example, 185 seconds formats as "03:05" and 90 minutes as
    * "90:00".
    */
   private val durationFormatter: (Duration) -> String = {
      String.format("%02d:%02d", it.toMinutes(), it.seconds % 60)
   }

   private fun showDelayText(timeSelected: Duration) {
      // The value is stored before it is formatted, so the text on screen and the delay onSave
      // sends stay in step.
      this.delayDuration = timeSelected;
      val delayText: String = this.durationFormatter(this.delayDuration);
      val unit: String = this.getString(StringRes.delayUnit);
      this.binding.inputField.setText(delayText + " " + unit);
   }

   private fun showAutoLockInfoSheet() {
      // The sheet's view is inflated without a parent, and its close button dismisses the sheet.
      this.dialogManager.showBottomSheet { sheet ->
         val view: View = LayoutInflater.from(this.requireContext()).inflate(StringIds.autoLockInfoSheet, null);
         view.findViewById<ImageButton>(ResourceIds.closeButton).setOnClickListener { sheet.dismiss() };
         view
      };
   }

   private fun onSave() {
      // If no status has arrived yet, the command returns without logging or sending anything.
      this.executeCommand { source ->
         val status: MowerStatus = this.mowerViewModel.secondaryState.value ?: return@executeCommand;
         // There are three cases. If auto-lock is allowed and lock is enabled, one acquire call
         // sends both settings. If auto-lock is allowed but lock is not enabled, only the timer is
         // started or stopped. If only lock is enabled, only setLocked is called. Otherwise
         // nothing is sent, which matches updateUI leaving Save disabled in that case.
         if (status.mower.isAllowed(FeatureFlag.AUTO_LOCK)) {
            if (status.mapController.isLockEnabled()) {
               this.analytics.logMowerConfig(this.requireContext(), MowerConfig.LOCK, source);
               this.analytics.logMowerConfig(this.requireContext(), MowerConfig.AUTO_LOCK, source);
               // A null delay stands for auto-lock switched off.
               this.lockViewModel.acquire(
                  this.binding.switchWifiLock.isChecked(),
                  if (this.binding.switchAutoLock.isChecked()) this.delayDuration else null
               );
            } else {
               // Only AUTO_LOCK is logged here, because updateUI disables the Wi-Fi switch
               // whenever lock is not enabled.
               this.analytics.logMowerConfig(this.requireContext(), MowerConfig.AUTO_LOCK, source);
               if (this.binding.switchAutoLock.isChecked()) {
                  this.autoLockViewModel.startTimer(this.delayDuration);
               } else {
                  this.autoLockViewModel.stopTimer();
               }
            }
         } else if (status.mapController.isLockEnabled()) {
            this.analytics.logMowerConfig(this.requireContext(), MowerConfig.LOCK, source);
            this.lockViewModel.setLocked(this.binding.switchWifiLock.isChecked());
         }
      };
   }

   /**
    * The toolbar's right item is the Save button that onViewCreated builds.
    */
   private fun setLockEnabled(value: Boolean) {
      this.toolbarManager.setRightEnabled(value);
      this.lockEnabled = value;
   }

   // The picker's hours and minutes stand for the delay's minutes and seconds.
   private fun showTimePicker(onSubmit: (LocalTime) -> Unit) {
      // The keyboard is hidden first so it does not cover the picker.
      this.hideKeyboard();
      // The initial time encodes the current delay, so 185 seconds opens the picker at 03:05.
      this.mainActivity.showTimePicker(
         configuration = TimePickerConfiguration(
            LocalTime.MIDNIGHT, LocalTime.MIDNIGHT.plusHours(10L), Duration.ofMinutes(30L), Feature.AUTO_LOCK
         ),
         initialTime = LocalTime.MIDNIGHT
            .plusHours(this.delayDuration.getSeconds() / 60L)
            .plusMinutes(this.delayDuration.getSeconds() % 60L),
         onSubmit = onSubmit
      );
   }

   private fun updateUI(status: MowerStatus) {
      // Save is enabled in exactly the cases where onSave sends a command.
      this.setLockEnabled(status.mapController.isLockEnabled() || status.mower.isAllowed(FeatureFlag.AUTO_LOCK));
      if (status.mower.supportsCapability(FeatureFlag.LOCK)) {
         // 0 and 8 are the values of View.VISIBLE and View.GONE.
         this.binding.textviewWifiLock.setVisibility(0);
         this.binding.infoButtonWifiLock.setVisibility(0);
         this.binding.switchWifiLock.setVisibility(0);
         // While lock is not enabled, the switch stays visible but is disabled and dimmed to 0.2
         // alpha.
         this.binding.switchWifiLock.setEnabled(status.mapController.isLockEnabled());
         this.binding.switchWifiLock.setAlpha(if (status.mapController.isLockEnabled()) 1.0F else 0.2F);
         if (status.mower.isAllowed(FeatureFlag.LOCK)) {
            val wifiLock: Boolean? = status.mapController.statusFlag;
            // A null status flag is shown as unchecked.
            this.binding.switchWifiLock.setChecked(if (wifiLock != null) wifiLock else false);
            // This clears any firmware-update listener left from an earlier status, since updateUI
            // runs again on every status update.
            this.binding.switchWifiLock.setOnClickListener(null);
         } else {
            // Supported but not allowed: a tap resets the switch and asks the user to open the
            // firmware update.
            this.binding.switchWifiLock.setOnClickListener {
               this.binding.switchWifiLock.setChecked(false);
               this.dialogManager.show(askUser(message = this.getString(StringRes.firmwareUpdateRequired)) {
                  confirmText(getString(StringRes.updateFirmware));
                  onConfirm(navigator::openFirmwareUpdate);
               });
            };
         }
      } else {
         // Unsupported: the whole row is hidden and any listener is dropped.
         this.binding.textviewWifiLock.setVisibility(8);
         this.binding.infoButtonWifiLock.setVisibility(8);
         this.binding.switchWifiLock.setVisibility(8);
         this.binding.switchWifiLock.setOnClickListener(null);
      }

      if (status.mower.supportsCapability(FeatureFlag.AUTO_LOCK)) {
         this.binding.switchAutoLock.setVisibility(0);
         this.binding.delayLockInput.setVisibility(0);
         this.binding.btnDelayAutoLock.setVisibility(0);
         if (status.mower.isAllowed(FeatureFlag.AUTO_LOCK)) {
            // When auto-lock is allowed, the switch and delay row follow the mower's current
            // auto-lock setting.
            val autoLock = status.mapController.createAutoLock();
            this.binding.switchAutoLock.setChecked(autoLock.enabled);
            this.binding.delayLockInput.setVisibility(if (autoLock.enabled) 0 else 8);
            this.binding.btnDelayAutoLock.setVisibility(if (autoLock.enabled) 0 else 8);
            this.binding.switchAutoLock.setOnClickListener(null);
            var delay: Duration = autoLock.timer;
            // Falls back to three minutes when the timer is zero or negative, or when auto-lock is
            // off. For example, a disabled lock with a 5-minute timer shows 03:00.
            if (delay.compareTo(Duration.ZERO) <= 0 || !autoLock.enabled) {
               delay = Duration.ofMinutes(3L);
            }

            // A delay the user picked is kept, but it is still written back to the text.
            if (!this.delayChosen) {
               this.delayDuration = delay;
            }
            this.showDelayText(this.delayDuration);
         } else {
            this.binding.switchAutoLock.setChecked(false);
            this.binding.delayLockInput.setVisibility(8);
            this.binding.btnDelayAutoLock.setVisibility(8);
            this.binding.switchAutoLock.setOnClickListener {
               this.binding.switchAutoLock.setChecked(false);
               this.dialogManager.show(askUser(message = this.getString(StringRes.firmwareUpdateRequired)) {
                  confirmText(getString(StringRes.updateFirmware));
                  onConfirm(navigator::openFirmwareUpdate);
               });
            };
         }
      } else {
         this.binding.switchAutoLock.setVisibility(8);
         this.binding.textviewAutoLock.setVisibility(8);
         this.binding.infoButtonAutoLock.setVisibility(8);
         this.binding.delayLockInput.setVisibility(8);
         this.binding.btnDelayAutoLock.setVisibility(8);
      }
   }

   /**
    * Hides progress and then maps each known failure type to a dialog. Mismatch and timeout are
    * logged as LOCK errors, and IllegalArgumentException as AUTO_LOCK with CommandError.NONE. Any
    * other failure goes to the base class.
    */
   override fun handleFailure(failure: Throwable) {
      this.hideProgress();
      if (failure is UnsupportedOperationException) {
         this.dialogManager.show(informUser(this.getString(StringRes.unsupportedOperation)));
      } else if (failure is MismatchException) {
         this.analytics.logMowerConfigResponse(this.requireContext(), MowerConfig.LOCK, CommandError.MISMATCH);
         this.dialogManager.show(informUser(this.getString(StringRes.lockFailed)));
      } else if (failure is TimeoutException) {
         this.analytics.logMowerConfigResponse(this.requireContext(), MowerConfig.LOCK, CommandError.TIMEOUT);
         // On a timeout, the dialog's confirm action calls notifyProgress.
         this.dialogManager.show(askUser(message = this.getString(StringRes.lockTimeout)) {
            confirmText(getString(StringRes.retry));
            onConfirm(this@LockFragment::notifyProgress);
         });
      } else if (failure is IllegalArgumentException) {
         this.analytics.logMowerConfigResponse(this.requireContext(), MowerConfig.AUTO_LOCK, CommandError.NONE);
         this.dialogManager.show(informUser(this.getString(StringRes.lockFailed)));
      } else {
         super.handleFailure(failure);
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState);
      // The binder uses the view's lifecycle owner, not the fragment's.
      val binder: LifecycleBinder = LifecycleBinder(this.getViewLifecycleOwner());
      val mowerModel: StatusViewModel = this.mowerViewModel;
      // observeNonNull means updateUI only ever receives a non-null status.
      binder.observeNonNull(mowerModel.secondaryState, this::updateUI);
      binder.observeErrors(mowerModel, this::handleFailure);
      val timerModel: TimerViewModel = this.autoLockViewModel;
      binder.observeWorking(timerModel, this::showProgress);
      // Whichever model succeeds, its success closes the screen through triggerBackPress.
      binder.observeState(timerModel) {
         this.analytics.logMowerConfigResponse(this.requireContext(), MowerConfig.AUTO_LOCK);
         this.hideProgress();
         this.triggerBackPress();
      };
      binder.observeErrors(timerModel, this::handleFailure);
      val lockModel: LockController = this.lockViewModel;
      binder.observeWorking(lockModel, this::showProgress);
      binder.observeState(lockModel) {
         this.analytics.logMowerConfigResponse(this.requireContext(), MowerConfig.LOCK);
         this.hideProgress();
         this.triggerBackPress();
      };
      binder.observeErrors(lockModel, this::handleFailure);
      this.toolbarManager.set {
         left(backNavigation(this@LockFragment));
         center {
            text(getString(StringRes.lockTitle));
         };
         right {
            // Save starts inactive until the first status reaches setLockEnabled.
            setActive(false);
            text(getString(StringRes.save));
            onClick(this@LockFragment::onSave);
         };
      };
      this.binding.infoButtonWifiLock.setOnClickListener { this.showWifiInfoSheet() };
      this.binding.infoButtonAutoLock.setOnClickListener { this.showAutoLockInfoSheet() };
      // Both fields are disabled so the delay can only change through the picker button.
      this.binding.inputField.setEnabled(false);
      this.binding.delayLockInput.setEnabled(false);
      // The delay row follows the switch straight away, before anything is saved.
      this.binding.switchAutoLock.setOnCheckedChangeListener { _, isChecked ->
         this.binding.delayLockInput.setVisibility(if (isChecked) 0 else 8);
         this.binding.btnDelayAutoLock.setVisibility(if (isChecked) 0 else 8);
      };
      this.binding.btnDelayAutoLock.setOnClickListener {
         this.showTimePicker { timeSelected ->
            this.delayChosen = true;
            // The picker's hours become minutes and its minutes become seconds, so 04:30 becomes 4
            // minutes 30 seconds and is shown as "04:30".
            this.showDelayText(
               Duration.ZERO.plusMinutes(timeSelected.getHour().toLong()).plusSeconds(timeSelected.getMinute().toLong())
            );
         };
      };
   }

   /**
    * Works the same way as showAutoLockInfoSheet, using the Wi-Fi lock layout.
    */
   private fun showWifiInfoSheet() {
      this.dialogManager.showBottomSheet { sheet ->
         val view: View = LayoutInflater.from(this.requireContext()).inflate(StringIds.wifiLockInfoSheet, null);
         view.findViewById<ImageButton>(ResourceIds.closeButton).setOnClickListener { sheet.dismiss() };
         view
      };
   }
}
