/*
 * Shows a mower's blade-height slider and sends the chosen height to the view model. updateUI
 * takes each BladeHeightAdjustment from viewModel.pages and sets the slider range, step, end
 * labels and error hint. It then attaches a listener that feeds slider moves into onSliderChanged.
 * heightValue is the state shared between that listener and the action button, which logs
 * analytics and calls viewModel.loadPage with the clamped height. Progress, errors and completion
 * return through the observers set up in onViewCreated.
 */
package com.elnerel.mission.ui.mower

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.MowerConfig
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.device.launch
import app.device.logFailure
import app.dialog.DialogFactory
import app.fence.PagesViewModel
import app.mower2.BladeHeightAdjustment
import app.mower2.BladeHeightAdjustment.HeightAdjustmentError
import app.mower2.MismatchException
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress
import com.google.android.material.slider.Slider
import app.binding.FragmentHeightAdjustmentBinding
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.math.roundToInt
import units.Unit
import units.fromMillimetres

class HeightAdjustmentFragment : HeightAdjustmentFragmentBase(LayoutIds.fragment_height_adjustment) {
    private val binding by viewBindingOf(FragmentHeightAdjustmentBinding::bind)
    private val viewModel by viewModels<PagesViewModel>()
    /**
     * Height in millimetres to send. It starts at 40 until updateUI sets it to the module's
     * current height, and it is read only when the action button is clicked.
     */
    private var heightValue: Int = 40

    @Inject lateinit var preferences: UnitPreferenceStore
    @Inject lateinit var toolbarManager: ToolbarBinder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).run {
            observeWorking(viewModel) { showProgress() }
            observeErrors(viewModel, ::handleFailure)
            // Any reported state counts as the adjustment being finished, so progress is hidden
            // and the screen navigates back.
            observeState(viewModel) {
                hideProgress()
                triggerBackPress()
            }
            observe(viewModel.pages, ::updateUI)
        }

        toolbarManager.set {
            setLeft(FragmentNavMenus.backItem(this@HeightAdjustmentFragment))
            center { text = getString(StringRes.height_adjust_title) }
        }
    }

    /**
     * Metric heights print as whole millimetres. Imperial heights are converted, scaled by 10,
     * rounded and scaled back, so 1.5748 in becomes 15.748, rounds to 16 and prints as 1.6.
     */
    private fun formatHeight(unitSystem: UnitSystem, value: Int): CharSequence {
        return when (unitSystem) {
            // Inches are rounded to one decimal place
            UnitSystem.IMPERIAL -> "%.1f ".format((value.fromMillimetres().toInches() * 10.0).roundToInt() / 10.0) +
                    Unit.INCHES.symbol
            UnitSystem.METRIC -> "%d ".format(value) + Unit.MILLIMETRES.symbol
        }
    }

    /**
     * Keeps the slider, the description text and the guideline in step for one value, which must
     * lie within valueFrom..valueTo for the guideline percent to stay within 0..1.
     */
    private fun updateHeight(unitSystem: UnitSystem, value: Float) {
        binding.heightAdjustSlider.value = value
        binding.descriptionText.text = formatHeight(unitSystem, value.toInt())

        // Move the guideline with the slider position; the top of the range maps to 0
        binding.topGuideline.setGuidelinePercent(1 - ((value - binding.heightAdjustSlider.valueFrom) /
                (binding.heightAdjustSlider.valueTo - binding.heightAdjustSlider.valueFrom)))
    }

    /**
     * Fades one end label as the thumb moves away from the midpoint while the other stays opaque.
     * The fade is linear, reaching 0 at valueTo for minLabel and at valueFrom for maxLabel.
     */
    private fun updateLabelAlpha(slider: Slider, value: Float, middleValue: Float) {
        if (value == middleValue) {
            binding.minLabel.alpha = 1f
            binding.maxLabel.alpha = 1f
        } else if (value > middleValue) {
            // Example: with a range of 20..60, a middle of 40 and a value of 50, the alpha is
            // (60-50)/(60-40) = 0.5.
            val targetAlpha = (slider.valueTo - value) / (slider.valueTo - middleValue)

            binding.minLabel.alpha = targetAlpha
            binding.maxLabel.alpha = 1f
        } else {
            val targetAlpha = (value - slider.valueFrom) / (middleValue - slider.valueFrom)

            binding.minLabel.alpha = 1f
            binding.maxLabel.alpha = targetAlpha
        }
    }

    /**
     * fromUser is not checked, so any value change overwrites heightValue. toInt truncates any
     * fractional value.
     */
    fun onSliderChanged(
        unitSystem: UnitSystem,
        middleValue: Float,
        slider: Slider,
        value: Float,
        fromUser: Boolean
    ) {
        heightValue = value.toInt()

        updateHeight(unitSystem, value)
        updateLabelAlpha(slider, value, middleValue)
    }

    /**
     * A null module leaves the screen unchanged.
     */
    fun updateUI(module: BladeHeightAdjustment?) {
        launch {
            with(binding) {
                module ?: return@launch

                val unitSystem = preferences.getPreferredUnitOfMeasure()

                heightAdjustSlider.valueFrom = module.getMinHeight().toFloat()
                heightAdjustSlider.valueTo = module.getMaxHeight().toFloat()
                heightAdjustSlider.stepSize = module.getHeightStep().toFloat()
                // maxLabel shows the minimum height and minLabel shows the maximum, which matches
                // the fade directions in updateLabelAlpha.
                maxLabel.text = formatHeight(unitSystem, module.getMinHeight())
                minLabel.text = formatHeight(unitSystem, module.getMaxHeight())

                // Each update replaces the click listener. On a click, heightValue is read at that
                // moment and clamped into the module's range before loadPage.
                actionButton.setOnClickListener {
                    startAction {
                        analytics.logMowerConfig(requireContext(),
                            MowerConfig.HEIGHT_ADJUST, it, heightValue.toString())
                        viewModel.loadPage(heightValue.coerceIn(module.getMinHeight(), module.getMaxHeight()))
                    }
                }
                // Until the slider moves, the button sends the device's current height.
                heightValue = module.getCurrentHeight()
                updateHeight(unitSystem, module.getCurrentHeight().toFloat())

                // isInvisible hides the container but keeps its layout space.
                heightAdjustmentErrorContainer.isInvisible = module.getError() == HeightAdjustmentError.NONE
                hintText.text = when (module.getError()) {
                    HeightAdjustmentError.UNKNOWN -> requireContext().getString(StringRes.unknown_error)
                    HeightAdjustmentError.NONE -> ""
                    HeightAdjustmentError.STUCK -> requireContext().getString(StringRes.height_adjust_error_stuck)
                    HeightAdjustmentError.ENCODER -> requireContext().getString(StringRes.height_adjust_error_encoder)
                    HeightAdjustmentError.HALL_SENSOR_NOT_FOUND ->
                        requireContext().getString(StringRes.height_adjust_error_hall_sensor)
                    HeightAdjustmentError.TIMEOUT_MOVEMENT ->
                        requireContext().getString(StringRes.height_adjust_error_timeout_movement)
                    HeightAdjustmentError.DISTANCE_LIMIT ->
                        requireContext().getString(StringRes.height_adjust_error_distance_limit)
                    HeightAdjustmentError.INVALID_HEIGHT_SET ->
                        requireContext().getString(StringRes.height_adjust_error_invalid_height)
                }

                // Example: a range of 20..60 gives a middle of 40.
                val middleValue = (heightAdjustSlider.valueTo + heightAdjustSlider.valueFrom) / 2
                updateLabelAlpha(heightAdjustSlider, module.getCurrentHeight().toFloat(), middleValue)

                // On the first call, this listener is added only after the initial value is set,
                // so that setup does not pass through onSliderChanged.
                heightAdjustSlider.addOnChangeListener(HeightAdjustmentSliderListener(this@HeightAdjustmentFragment, unitSystem, middleValue))
            }
        }
    }

    /**
     * Progress is always hidden first. A mismatch shows a plain error dialog, and a timeout offers
     * a retry button that calls notifyProgress. Every other failure goes to the base handler.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()

        when(failure) {
            is MismatchException -> {
                analytics.logFailure(requireContext(), MowerConfig.HEIGHT_ADJUST, CommandError.MISMATCH)
                errorDialogsManager.show(DialogFactory.errorDialog(this, getString(StringRes.height_adjust_mismatch)))
            }
            is TimeoutException -> {
                analytics.logFailure(requireContext(), MowerConfig.HEIGHT_ADJUST, CommandError.TIMEOUT)
                errorDialogsManager.show(DialogFactory.askUser(
                    this, extraContent = getString(StringRes.height_adjust_timeout),
                    addButtons = {
                    positiveText(getString(StringRes.retry))
                    onPositive { notifyProgress() }
                }))
            }
            else -> super.handleFailure(failure)
        }
    }
}
