/*
 * Shows a mower's firmware state and lets the user start a firmware upgrade and choose whether
 * upgrades happen automatically. All wiring happens in onViewCreated: LiveData from four
 * fragment-scoped view models fills the status row, product image and firmware details. It also
 * sets the auto-upgrade switch and warns about Bluetooth connections. The toolbar's apply item is
 * enabled only while the switch differs from the stored auto-upgrade value. Tapping apply runs
 * onSave, and once that view model reports its outcome the fragment navigates back.
 */
package com.elnerel.mission.ui.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.format.RelativeTimeFormatter
import app.mower.viewmodel.MediumViewModel
import app.mower.viewmodel.MowerListViewModel2
import app.mower.viewmodel.MowerViewModel2
import app.mower.viewmodel.StatusViewModel
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.device.logApiConfig
import com.elnerel.mission.ui.BaseFragment
import app.ui.util.onGoBack
import com.elnerel.mission.R
import app.binding.FragmentFirmwareUpdateBinding
import app.mower2.Firmware
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale
import javax.inject.Inject
import mower.transport.CommunicationMedium
import status.ModelImages

class MowerSettingsFirmwareUpdateFragment : BaseFragment(R.layout.fragment_firmware_update) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).run {
            // The status row and its separator become visible only once a non-null secondary state
            // arrives, and each later update rewrites the summary.
            observeNonNull(firmwareViewModel.secondaryState) { status ->
                binding.settingsFirmwareCurrentView.isVisible = true
                binding.settingsFirmwareCurrentViewSeparator.isVisible = true
                binding.settingsFirmwareCurrentText.text = getString(R.string.mower_status) + ": " + status!!.summary
            }

            // Only the first non-null product sets the image; if the image starts partly
            // transparent it fades to full opacity over 1000 ms.
            observeOnceNonNull(firmwareViewModel.primaryState) { product ->
                binding.mowerImage.setImageResource(ModelImages.get(product!!.name))
                if (binding.mowerImage.alpha < 1.0f) binding.mowerImage.animate().alpha(1f).setDuration(1000)
            }

            observeNonNull(connectionViewModel.medium) { mode ->
                when (mode) {
                    // Over Bluetooth an action dialog shows the warning, and its action leaves
                    // this screen; any other medium leaves the screen as it is.
                    CommunicationMedium.BLUETOOTH -> {
                        dialogManager.show(DialogFactory.actionDialog(
                            this@MowerSettingsFirmwareUpdateFragment,
                            getString(R.string.firmware_bluetooth_warning)) {
                            this@MowerSettingsFirmwareUpdateFragment.onGoBack()
                        })
                    }
                    else -> Unit
                }
            }

            // Each emission of the list, null included, goes to updateFirmwareInstall, which hides
            // the progress indicator and rebuilds the firmware section.
            observe(firmwareUpdateViewModel.list, ::updateFirmwareInstall)
            observeWorking(firmwareUpdateViewModel, ::showProgress)
            observeState(firmwareUpdateViewModel) {
                hideProgress()
                dialogManager.show(DialogFactory.errorDialog(this@MowerSettingsFirmwareUpdateFragment, getString(R.string.api_fail)))
            }
            observeErrors(firmwareUpdateViewModel, ::handleFailure)

            // After the switch is synced to the stored value, hasAutoUpgradeChanged compares it
            // with that same value, so the apply item ends up disabled.
            observeNonNull(autoUpdateViewModel.state4) { value ->
                hideProgress()
                binding.autoUpgradeSwitch.isChecked = value
                toolbarManager.setRightEnabled(hasAutoUpgradeChanged())
            }
            observeWorking(autoUpdateViewModel, ::showProgress)
            // The auto-upgrade save ends here: the progress indicator is hidden and the fragment
            // returns to the previous screen.
            observeState(autoUpdateViewModel) {
                hideProgress()
                navigator.navigateBack()
            }
            observeErrors(autoUpdateViewModel, ::handleFailure)
        }

        toolbarManager.updateToolbar { configureToolbar(this) }

        binding.firmwareChangelogText.movementMethod = ScrollingMovementMethod()

        binding.firmwareUpdateActionBtn.setOnClickListener { onFirmwareUpgradeClicked(it) }
        binding.autoUpgradeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoUpgradeChecked(buttonView, isChecked)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFirmwareInstall(firmware: Firmware?) {
        hideProgress()
        binding.firmwareUpdateHero.isVisible = true
        // With no firmware the hero text says there is nothing new, and the version, release date,
        // changelog and upgrade button are all hidden.
        if (firmware == null) {
            binding.firmwareUpdateHero.text = getString(R.string.no_new_firmware)
            binding.settingsFirmwareLatestView.isVisible = false
            binding.settingsFirmwareLatestViewSeparator.isVisible = false
            binding.settingsFirmwareReleaseDateView.isVisible = false
            binding.firmwareChangelogText.isVisible = false
            binding.firmwareUpdateActionBtn.isVisible = false
        } else {
            binding.firmwareUpdateHero.text = getString(R.string.upgrade_available)
            binding.settingsFirmwareLatestView.isVisible = true
            binding.settingsFirmwareLatestViewSeparator.isVisible = true
            binding.settingsFirmwareLatestText.text = getString(R.string.version) + ": " + firmware.text
            binding.settingsFirmwareReleaseDateView.isVisible = true
            // The release date is taken at noon and turned into an instant with the device's
            // current offset. Staying well away from midnight keeps the formatted calendar day
            // stable; with +02:00, noon local becomes 10:00 UTC.
            binding.settingsFirmwareReleaseDateText.text = RelativeTimeFormatter.instance.mediumDateFormatter().format(
                firmware.releaseDate.atTime(12, 0)
                    .toInstant(ZonedDateTime.now(ZoneId.systemDefault()).offset))

            // Any language not listed falls back to English, so a device set to "pt" shows
            // changelog.en.
            val changelog = when (Locale.getDefault().language) {
                "da" -> firmware.changelog.da
                "de" -> firmware.changelog.de
                "fi" -> firmware.changelog.fi
                "sv" -> firmware.changelog.sv
                "nb" -> firmware.changelog.nb
                "nl" -> firmware.changelog.nl
                "es" -> firmware.changelog.es
                "it" -> firmware.changelog.it
                "fr" -> firmware.changelog.fr
                "pl" -> firmware.changelog.pl
                "ru" -> firmware.changelog.ru
                else -> firmware.changelog.en
            }
            // A missing translation hides the changelog view instead of showing empty text.
            binding.firmwareChangelogText.visibility = if (changelog == null) View.GONE else View.VISIBLE
            binding.firmwareChangelogText.text = changelog
            binding.firmwareUpdateActionBtn.isVisible = true
        }
    }

    private fun hasAutoUpgradeChanged(): Boolean {
        // A null stored value makes this always true, so the apply item stays enabled until a
        // value is loaded.
        return binding.autoUpgradeSwitch.isChecked != autoUpdateViewModel.state4.value
    }

    /**
     * The switch's value is logged as "true" or "false" before the call, and the progress
     * indicator stays visible until the view model's state or error callbacks respond.
     */
    private fun onSave() {
        showProgress()
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.FIRMWARE_AUTO_UPGRADE, value = binding.autoUpgradeSwitch.isChecked.toString())
        if (binding.autoUpgradeSwitch.isChecked) {
            autoUpdateViewModel.startMowing()
        } else {
            autoUpdateViewModel.stopMowing()
        }
    }

    /**
     * Each view model is scoped to this fragment, so it outlives view recreation but not the
     * fragment.
     */
    private val firmwareViewModel: StatusViewModel by viewModels()
    private val connectionViewModel: MediumViewModel by viewModels()
    private val firmwareUpdateViewModel: MowerListViewModel2 by viewModels()
    private val autoUpdateViewModel: MowerViewModel2 by viewModels()
    private val binding by viewBindingOf(FragmentFirmwareUpdateBinding::bind)

    /**
     * Both are injected and must be set before onViewCreated, which uses them straight away.
     */
    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    /**
     * The logged version is null when no firmware is loaded, and the upgrade goes through refresh
     * on the list view model.
     */
    private fun onFirmwareUpgradeClicked(view: View) {
        val firmware = firmwareUpdateViewModel.list.value
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.FIRMWARE_UPGRADE, value = firmware?.text)
        firmwareUpdateViewModel.refresh()
    }

    /**
     * Every toggle re-checks whether the switch differs from the stored value and enables or
     * disables the apply item to match.
     */
    private fun onAutoUpgradeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        toolbarManager.setRightEnabled(hasAutoUpgradeChanged())
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        builder.run {
            setLeft(backItem(this@MowerSettingsFirmwareUpdateFragment))
            setCenter(::configureCenterToolbar)
            setRight(::configureRightToolbar)
        }
    }

    private fun configureCenterToolbar(item: ToolbarItemBuilder) {
        item.text = getString(R.string.firmware_update)
    }

    private fun configureRightToolbar(item: ToolbarItemBuilder) {
        // The apply item starts inactive; the observer and switch listener turn it on only when
        // the switch differs from the stored value.
        item.isActive = false
        item.text = getString(R.string.apply)
        item.action = ::onSave
    }
}
