/*
 * A settings screen that lets the user switch mower push notifications on or off, pick a notice or
 * warning level, and save the choice through the level controller. The switch and alert field come
 * from the system POST_NOTIFICATIONS permission in bindView, which runs on view creation, on
 * resume and after permission callbacks, and from the mower state observed on the status view
 * model. The chosen level is held only as the displayed text and matched against string resources.
 * When the controller emits a state, progress is hidden and the screen navigates back.
 */
package com.elnerel.mission.ui.settings

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnerel.mission.R
import app.device.AnalyticsLogger.ConfigCommand
import app.device.LifecycleBinder
import app.device.logApiConfig
import app.device.launchWithLifecycle
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.showBottomSheet
import app.dialog.showDialog
import app.mower.viewmodel.LevelController
import app.mower.viewmodel.StatusViewModel
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.hasPermission
import app.ui.util.openAppSettings
import app.ui.util.triggerBackPress
import app.binding.FragmentNotificationsBinding
import app.binding.RadioGroupBinding
import lanlator.Mower.PushNotificationsLevel
import com.elnerel.mission.ui.BaseFragment
import ui.NotificationPermissionRequester
import javax.inject.Inject

class MowerSettingsNotificationFragment : BaseFragment(R.layout.fragment_notifications) {
    private val binding: FragmentNotificationsBinding by viewBindingOf(FragmentNotificationsBinding::bind)

    private lateinit var backendPermissionManager: NotificationPermissionRequester
    /**
     * Used when the switch is turned on; its grant callback is enableBackendNotification and its
     * last callback passes its result to handlePermissionResult.
     */
    private lateinit var onDemandPermissionManager: NotificationPermissionRequester

    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    private val notificationViewModel: StatusViewModel by viewModels()
    private val userViewModel: LevelController by viewModels()


    /**
     * Unlike bindView, this leaves editTextInsideNotification visibility untouched.
     */
    private fun setNotificationsEnabled(enabled: Boolean) {
        binding.notificationSwitch.isChecked = enabled
        binding.mowerNotificationAlert.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Index 0 shows the notice text; any other index shows the warning text.
     */
    private fun setAlertText(itemIndex: Int) {
        binding.mowerNotificationAlert.editText?.setText(getString(if (itemIndex == 0) R.string.notification_level_notice else R.string.notification_level_warning))
    }

    private fun onSave() {
        // Logged value is switch state and displayed text, for example "true:" followed by the
        // notice label.
        analytics.logApiConfig(requireContext(), ConfigCommand.UPDATE_NOTIFICATIONS, value = "${binding.notificationSwitch.isChecked}:${binding.mowerNotificationAlert.editText?.text}")
        // Text equal to the notice label maps to NOTICE; anything else, including empty or null
        // text, maps to WARNING.
        userViewModel.setLevel(binding.notificationSwitch.isChecked,
            if (binding.mowerNotificationAlert.editText?.text?.toString() == getString(R.string.notification_level_notice)) PushNotificationsLevel.NOTICE else PushNotificationsLevel.WARNING)
    }

    /**
     * When the result is true a dialog offers to open the app settings; in either case bindView
     * resyncs the switch with the actual permission.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted){
            dialogManager.showDialog(askUser(message = getString(R.string.notification_permission_settings_message)) {
                setButtonText(getString(R.string.open_settings))
                setButtonAction(mainActivity::openAppSettings)
            })
        }
        bindView()
    }

    /**
     * Enables notifications with the displayed level, then reapplies the current mower state to
     * the controls.
     */
    private fun enableBackendNotification() {
        launchWithLifecycle {
            userViewModel.setLevel(true,
                if ("${binding.mowerNotificationAlert.editText?.text}" == getString(R.string.notification_level_notice)) PushNotificationsLevel.NOTICE else PushNotificationsLevel.WARNING)
            applyNotificationState()
        }
    }


    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(backItem())
        builder.center(::configureCenterTitle)
        builder.right(::configureRightAction)
    }

    private fun configureCenterTitle(center: ToolbarItemBuilder) = with(center) {
        setText(getString(R.string.notifications_title))
    }

    private fun configureRightAction(right: ToolbarItemBuilder) = with(right) {
        setText(getString(R.string.save))
        setAction(::onSave)
    }

    private fun toggleNotifications(view: View) {
        binding.notificationSwitch.toggle()
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        // On Android 13 and above, turning the switch on defers to the permission flow, and
        // bindView then sets the switch from the real permission; other cases just update
        // visibility.
        if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onDemandPermissionManager.requestPermission { bindView() }
        } else {
            setNotificationsEnabled(isChecked)
        }
    }

    private fun showOptionsSheet(current: String, onSelect: (String) -> Unit) {
        dialogManager.showBottomSheet{ createOptionsView(current, onSelect, it) }
    }

    /**
     * The sheet shows two of the three radio options, pre-checks the one whose label equals the
     * current text, and passes the tapped label back before dismissing.
     */
    private fun createOptionsView(current: String, onSelect: (String) -> Unit, dialog: BottomSheetDialog) = with(RadioGroupBinding.inflate(LayoutInflater.from(context))){
        thirdOption.visibility = View.GONE
        firstOption.setText(R.string.notification_level_notice)
        firstOption.isChecked = firstOption.text.toString() == current
        firstOption.setOnClickListener {
            onSelect(firstOption.text.toString())
            dialog.dismiss()
        }
        secondOption.setText(R.string.notification_level_warning)
        secondOption.isChecked = secondOption.text.toString() == current
        secondOption.setOnClickListener {
            onSelect(secondOption.text.toString())
            dialog.dismiss()
        }
        root
    }

    private fun applyNotificationState() {
        // Does nothing until the status view model has a state.
        val mower = notificationViewModel.stateSource.value ?: return
        setNotificationsEnabled(mower.isRunning)
        // Exhaustive mapping of the level enum onto the index that setAlertText expects.
        setAlertText(when (mower.pushNotificationsLevel) {
            PushNotificationsLevel.NOTICE -> 0
            PushNotificationsLevel.WARNING -> 1
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        backendPermissionManager = NotificationPermissionRequester(this, true, ::enableBackendNotification, {})
        onDemandPermissionManager = NotificationPermissionRequester(this, true, ::enableBackendNotification, {
            handlePermissionResult(it == true)
        })
        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeNonNull(notificationViewModel.stateSource) { applyNotificationState() }
        binder.observeErrors(notificationViewModel) { handleFailure(it) }
        binder.observeWorking(userViewModel) { showProgress() }
        // Any state from the level controller, whether after Save or enableBackendNotification,
        // closes this screen.
        binder.observeState(userViewModel) {
            hideProgress()
            triggerBackPress()
        }
        binder.observeErrors(userViewModel) { handleFailure(it) }
        toolbarManager.set(::configureToolbar)
        binding.notificationRow.setOnClickListener(::toggleNotifications)
        // Registered before bindView, so bindView's isChecked assignment calls onSwitchChanged
        // whenever the value changes.
        binding.notificationSwitch.setOnCheckedChangeListener(::onSwitchChanged)
        // Not focusable but clickable, so a tap opens the options sheet instead of the keyboard.
        binding.mowerNotificationAlert.editText?.isFocusable = false
        binding.mowerNotificationAlert.editText?.isClickable = true
        bindView()
    }

    override fun onResume() {
        super.onResume()
        bindView()
    }

    private fun bindView() {
        // A detached fragment with no context counts as not granted.
        val enabled = context?.hasPermission(Manifest.permission.POST_NOTIFICATIONS) == true
        binding.notificationSwitch.isChecked = enabled
        binding.mowerNotificationAlert.visibility = if(enabled) View.VISIBLE else View.GONE
        binding.editTextInsideNotification.visibility = if(enabled) View.VISIBLE else View.GONE
        // Re-registered on every bind; a selection only changes the displayed text, which is
        // stored only when Save runs onSave.
        binding.mowerNotificationAlert.editText?.setOnClickListener{
            showOptionsSheet("${binding.mowerNotificationAlert.editText?.text}"){ selected ->
                binding.mowerNotificationAlert.editText?.setText(selected)
            }
        }
    }


}
