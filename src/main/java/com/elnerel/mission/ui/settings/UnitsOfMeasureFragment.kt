/*
 * Lets the user choose between metric and imperial units and save that choice. On create, the
 * stored unit system is loaded into `units`. Either button opens a bottom sheet with two radio
 * options. Clicking an option updates `units`, closes the sheet, and refreshes the toolbar and
 * value label. Save writes `units` back to the preference store and opens the progress screen,
 * while back opens it without writing anything.
 */
package com.elnerel.mission.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.FragmentUnitsOfMeasureBinding
import app.binding.RadioGroupBinding
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.device.launchInFragment
import app.device.launchOnCreate
import javax.inject.Inject
import app.nav.MissionNavigator
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelBuilder
import app.toolbar.viewBindingOf
import app.toolbar.updateWithFallback
import app.ui.util.registerBackCallback
import app.ui.util.BottomSheetKt.showBottomSheet
import com.elnerel.mission.ui.BaseFragment

class UnitsOfMeasureFragment : BaseFragment(StringIds.unitsOfMeasureLayout) {

    @Inject
    lateinit var preferences: UnitPreferenceStore

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding: FragmentUnitsOfMeasureBinding by viewBindingOf(
        FragmentUnitsOfMeasureBinding::bind
    )

    /**
     * METRIC is only the starting value until onCreate loads the stored preference.
     */
    private var units: UnitSystem = UnitSystem.METRIC

    /** The bottom sheet currently shown for choosing the unit system */
    private var dialog: BottomSheetDialog? = null

    /**
     * Refreshes only on an actual change, so picking the option that is already selected leaves
     * the label and toolbar untouched.
     */
    private fun setUnits(u: UnitSystem) {
        if (u != units) {
            units = u
            refreshLabel()
        }
    }

    private fun openMetricMenu(v: View) {
        // The sheet is kept in `dialog` so the option click handlers can dismiss it later.
        dialog = showBottomSheet(
            buildUnitsMenu { handleMetricSelection(it) }
        )
    }

    private fun handleMetricSelection(it: UnitSystem) {
        setUnits(it)
    }

    private fun openImperialMenu(v: View) {
        dialog = showBottomSheet(
            buildUnitsMenu { handleImperialSelection(it) }
        )
    }

    private fun handleImperialSelection(it: UnitSystem) {
        setUnits(it)
    }

    /**
     * Reuses a three-option radio layout with the third option hidden. The checked state mirrors
     * `units`, so with IMPERIAL loaded the second option opens already checked.
     */
    private fun buildUnitsMenu(onSelect: (UnitSystem) -> Unit): View = RadioGroupBinding
        .inflate(LayoutInflater.from(context)).apply {
            thirdOption.visibility = View.GONE
            firstOption.setText(StringRes.metric)
            firstOption.isChecked = units == UnitSystem.METRIC
            firstOption.setOnClickListener { chooseMetric(onSelect, it) }
            secondOption.setText(StringRes.imperial)
            secondOption.isChecked = units == UnitSystem.IMPERIAL
            secondOption.setOnClickListener { chooseImperial(onSelect, it) }
        }.root

    private fun chooseMetric(onSelect: (UnitSystem) -> Unit, v: View) {
        onSelect(UnitSystem.METRIC)
        // The selection is applied first, then the sheet stored by the opening menu is closed. If
        // `dialog` is null, the dismiss is simply skipped.
        dialog?.dismiss()
    }

    private fun chooseImperial(onSelect: (UnitSystem) -> Unit, v: View) {
        onSelect(UnitSystem.IMPERIAL)
        dialog?.dismiss()
    }

    /**
     * Rebuilds the toolbar as well as the label, mapping each UnitSystem value to its display
     * string.
     */
    private fun refreshLabel() = launchInFragment {
        toolbarManager.updateWithFallback(::buildToolbarModel)
        binding.unitsValue.setText(
            when (units) {
                UnitSystem.METRIC -> getString(StringRes.metric)
                UnitSystem.IMPERIAL -> getString(StringRes.imperial)
            }
        )
    }

    /**
     * Sets a centred title and a right-hand Save action that runs onSave.
     */
    private fun buildToolbarModel(builder: ToolbarModelBuilder) {
        builder.setCenter {
            setText(getString(StringRes.units))
        }
        builder.setRight {
            setText(getString(StringRes.save))
            setAction { onSave() }
        }
    }

    fun onBackPressed(): Boolean {
        navigator().openProgress()
        // Opens progress without calling onSave, so a choice that was not saved is not stored.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchOnCreate {
            setUnits(preferences.getPreferredUnitOfMeasure())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback { onBackPressed() }
        binding.metricButton.setOnClickListener(::openMetricMenu)
        binding.imperialButton.setOnClickListener(::openImperialMenu)
        // Called here because the view exists only now, and setUnits in onCreate refreshes only
        // when the loaded value differs from METRIC.
        refreshLabel()
    }

    fun onSave() {
        launchInFragment {
            // The write and the navigation run in one launched block, so the navigation comes
            // after the call that stores the choice.
            preferences.setPreferredUnitOfMeasure(units)
            navigator().openProgress()
        }
    }
}
