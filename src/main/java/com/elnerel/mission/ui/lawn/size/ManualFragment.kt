/*
 * Lets the user type a lawn size by hand in their preferred unit system, checks it, and saves it
 * through LawnViewModel in square meters. When the view is created it loads the unit system, then
 * observes the view model's size to fill the field and the unit hint, shows progress while the
 * view model works, and closes the screen once a state arrives. Errors go to handleFailure. The
 * toolbar's save action calls onSave, which parses the text, rejects non-numbers and sizes over
 * 10,000 square meters with a dialog, logs an analytics event and hands the converted value to the
 * view model.
 */
package com.elnerel.mission.ui.lawn.size

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.elnerel.mission.R
import app.binding.FragmentMyLawnLawnSizeManualBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.device.launchScoped
import app.dialog.DialogFactory
import app.dialog.buildMessage
import app.device.logApiConfig
import app.dialog.DialogManager
import app.toolbar.ToolbarBinder
import app.toolbar.center
import app.toolbar.initBackItem
import app.toolbar.right
import app.toolbar.viewBindingOf
import units.Unit as AreaUnit
import units.fromSquareMeters
import app.ui.util.areaValue
import app.ui.util.formatArea
import app.ui.util.formatAreaCompact
import app.ui.util.hideKeyboard
import app.ui.util.setOnSubmitListener
import app.ui.util.toArea
import app.ui.util.triggerBackPress
import app.mower.viewmodel.LawnViewModel
import java.util.Locale
import javax.inject.Inject

class ManualFragment : ManualFragmentBase(R.layout.fragment_my_lawn_lawn_size_manual) {
    @Inject lateinit var preferences: UnitPreferenceStore
    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    /**
     * Assigned inside the launched block in onViewCreated; both the size observer and onSave read
     * it.
     */
    private lateinit var unitSystem: UnitSystem

    private val binding by viewBindingOf(FragmentMyLawnLawnSizeManualBinding::bind)
    private val viewModel by viewModels<LawnViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchScoped(source = this@ManualFragment) {
            // Loaded before any observer is registered, so the size observer always formats with a
            // known unit system.
            unitSystem = preferences.getPreferredUnitOfMeasure()

            val binder = LifecycleBinder(viewLifecycleOwner)
            // A null size leaves the field empty; otherwise the stored square meters are shown in
            // compact form in the user's unit.
            binder.observe(viewModel.size) { size ->
                binding.editTextLawnSizeText.setText(
                    size?.fromSquareMeters()
                        ?.formatAreaCompact(unitSystem)
                        .orEmpty()
                )

                // Imperial users see the acres symbol; every other unit system sees square meters.
                binding.hintText.setText(
                    (if (unitSystem == UnitSystem.IMPERIAL) AreaUnit.ACRES else AreaUnit.SQUARE_METER).symbol
                )
            }
            binder.observeWorking(viewModel) {
                showProgress()
            }
            // Each delivered state hides the progress indicator and leaves the screen with a back
            // press.
            binder.observeState(viewModel) {
                hideProgress()
                triggerBackPress()
            }
            binder.observeErrors(viewModel) { error ->
                handleFailure(error)
            }
        }

        toolbarManager.set {
            setLeft(initBackItem())
            center { setText(getString(R.string.lawn_size_title)) }
            right {
                setText(getString(R.string.save))
                setAction { onSave() }
            }
        }

        binding.inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.text_input_font)
        binding.inputLayout.hint = getString(R.string.lawn_size_hint).uppercase(Locale.getDefault())

        binding.editTextLawnSizeText.setOnSubmitListener {
            hideKeyboard()
        }
    }

    private fun onSave() {
        val lawnSize: Double
        try {
            lawnSize = binding.editTextLawnSizeText.text.toString().toDouble()
        } catch (e: NumberFormatException) {
            dialogManager.show(
                DialogFactory.buildMessage(
                    fragment = this,
                    message = getString(R.string.error_lawn_size_invalid)
                )
            )
            return
        }
        // The lawn size is limited to 10,000 square meters
        val maxSize = 10_000.fromSquareMeters().areaValue(unitSystem)
        // The limit and the entry are compared in the user's own unit. For example, a metric entry
        // of 12000 exceeds 10000, so the too-large dialog shows the limit and the unit symbol.
        val userSize = lawnSize.toArea(unitSystem).areaValue(unitSystem)
        if (userSize > maxSize) {
            dialogManager.show(
                DialogFactory.buildMessage(
                    fragment = this,
                    message = getString(
                        R.string.error_lawn_size_too_large,
                        10_000.fromSquareMeters().formatArea(unitSystem),
                        when (unitSystem) {
                            UnitSystem.IMPERIAL -> AreaUnit.ACRES.symbol
                            UnitSystem.METRIC -> AreaUnit.SQUARE_METER.symbol
                        }
                    )
                )
            )
            return
        }
        // The value is converted back to square meters and capped at 10,000, so the view model
        // never receives more than the limit, whatever the unit comparison above allowed.
        val sqMeters = lawnSize.toArea(unitSystem).squareMeters.coerceAtMost(10_000.0)
        analytics.logApiConfig(
            context = requireContext(),
            command = AnalyticsLogger.ConfigCommand.LAWN_SIZE,
            operation = "manual"
        )
        // The view model does the save; the working, state and error observers registered earlier
        // then drive progress, closing and failure handling.
        viewModel.update(sqMeters)
    }
}
