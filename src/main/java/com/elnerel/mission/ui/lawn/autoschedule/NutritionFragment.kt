/*
 * Edits the optional nutrition values of the auto-schedule, that is nitrogen, phosphorus and
 * potassium, in a form whose fields are dimmed and locked while the switch is off. Plot data from
 * the shared GardenViewModel fills the form, and the switch's listener only toggles the fields.
 * Only the done action commits: it clears nutrition when the switch is off, or validates the three
 * numbers and stores them before going back. Invalid input shows a message dialog and keeps the
 * user on this screen.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import com.elnerel.mission.ui.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.elnerel.mission.R
import app.binding.CardFormBinding
import app.dialog.DialogManager
import app.dialog.createMessageDialog
import androidx.hilt.navigation.HiltViewModelFactory
import javax.inject.Inject
import app.device.LifecycleBinder
import app.mower2.LawnSchedule
import app.ui.util.onGoBack
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.control.GardenViewModel

/**
 * Fragment for configuring nutrition settings for lawn care
 */
class NutritionFragment : BaseFragment(R.layout.fragment_my_lawn_nutrition) {

    private val binding by viewBindingOf(CardFormBinding::bind)

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_auto_schedule) }

    private val viewModel: GardenViewModel by createViewModelLazy(
        GardenViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory(requireActivity(), backStackEntry.defaultViewModelProviderFactory) }
    )

    /**
     * Dims the icon, all four labels and the three inputs to 0.4 alpha and disables the inputs;
     * enableFields reverses each change. The labels pair with inputs as drawn here, so labelTwo
     * goes with thirdInput and labelFour with secondInput.
     */
    private fun disableFields() {
        // Setting the same checked state does not fire the change listener again, so calling this
        // from that listener does not loop.
        binding.toggleSwitch.isChecked = false

        binding.iconImage.alpha = 0.4f

        binding.labelOne.alpha = 0.4f
        binding.firstInput.isEnabled = false
        binding.firstInput.alpha = 0.4f

        binding.labelTwo.alpha = 0.4f
        binding.thirdInput.isEnabled = false
        binding.thirdInput.alpha = 0.4f

        binding.labelFour.alpha = 0.4f
        binding.secondInput.isEnabled = false
        binding.secondInput.alpha = 0.4f

        binding.labelThree.alpha = 0.4f
    }

    private fun enableFields() {
        binding.toggleSwitch.isChecked = true

        binding.iconImage.alpha = 1.0f

        binding.labelOne.alpha = 1.0f
        binding.firstInput.isEnabled = true
        binding.firstInput.alpha = 1.0f

        binding.labelTwo.alpha = 1.0f
        binding.thirdInput.isEnabled = true
        binding.thirdInput.alpha = 1.0f

        binding.labelFour.alpha = 1.0f
        binding.secondInput.isEnabled = true
        binding.secondInput.alpha = 1.0f

        binding.labelThree.alpha = 1.0f
    }

    private fun onDone() {
        // With the switch off, any typed values are ignored and nutrition is cleared by passing
        // null.
        if (binding.toggleSwitch.isChecked == false) {
            viewModel.applyNutrition(null)
            onGoBack()
        } else {
            try {
                // toInt throws NumberFormatException for empty, non-numeric or out-of-range text;
                // firstInput holds nitrogen, secondInput phosphorus and thirdInput potassium.
                val nitrogen = binding.firstInput.text.toString().trim().toInt()
                val phosphorus = binding.secondInput.text.toString().trim().toInt()
                val potassium = binding.thirdInput.text.toString().trim().toInt()

                // Rule breaks reuse NumberFormatException so they reach the same dialog. For
                // example, 30/10/10 (sum 50) passes, while -5/10/10, 0/0/0 and 60/30/20 (sum 110)
                // are rejected.
                when {
                    nitrogen < 0 || phosphorus < 0 || potassium < 0 -> throw NumberFormatException()
                    nitrogen == 0 && phosphorus == 0 && potassium == 0 -> throw NumberFormatException()
                    nitrogen + phosphorus + potassium > 100 -> throw NumberFormatException()
                }

                viewModel.applyNutrition(
                    LawnSchedule.Nutrition(
                        nitrogen,
                        phosphorus,
                        potassium
                    )
                )

                // Navigation happens only after a successful store; on failure the user stays with
                // the entered text intact.
                onGoBack()
            } catch (e: NumberFormatException) {
                dialogManager.show(
                    createMessageDialog(getString(R.string.nutrition_invalid_values))
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).observeNonNull(viewModel.plotsLiveData) {
            // Each emission overwrites the inputs with the stored values, or locks the form when
            // no nutrition is set.
            val nutrition = it.nutrition
            if (nutrition != null) {
                binding.toggleSwitch.isChecked = true
                enableFields()
                binding.firstInput.setText("${nutrition.nitrogen}")
                binding.secondInput.setText("${nutrition.phosphorus}")
                binding.thirdInput.setText("${nutrition.potassium}")
            } else {
                binding.toggleSwitch.isChecked = false
                disableFields()
            }
        }

        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@NutritionFragment))
            setCenter {
                setText(getString(R.string.nutrition_title))
            }
            setRight {
                setText(getString(R.string.done))
                setAction { onDone() }
            }
        }

        // Toggling only changes the form; the view model is not updated until done is pressed.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) enableFields() else disableFields()
        }
    }
}
