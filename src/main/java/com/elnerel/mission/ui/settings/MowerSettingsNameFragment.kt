/*
 * Lets the user rename a mower by editing a text field that is prefilled from the fragment
 * arguments. The toolbar's save action reads the field and passes the text to
 * BrandedPlaceViewModel.saveName. While that view model reports work in progress, a progress
 * indicator shows. When a new state arrives, the progress is hidden and the screen goes back.
 * Errors are routed to handleFailure, which shows a dialog for name-validation and forbidden
 * failures.
 */
package com.elnerel.mission.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import api.ForbiddenException
import app.device.AnalyticsLogger.ConfigCommand
import app.device.LifecycleBinder
import app.font.FontLoader
import app.mower.viewmodel.BrandedPlaceViewModel
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.createDialog
import app.device.logCommand
import com.elnerel.mission.ui.BaseFragment
import app.ui.util.triggerBackPress
import app.validation.NameValidation
import com.elnerel.mission.R
import app.binding.TextInputBinding2
import java.util.Locale

class MowerSettingsNameFragment : BaseFragment(R.layout.fragment_mower_name_settings) {

    /**
     * Must be assigned before onViewCreated runs, because toolbarManager.set is called there and
     * Kotlin throws on reading an unassigned lateinit property.
     */
    lateinit var toolbarManager: ToolbarBinder

    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(TextInputBinding2::bind)
    private val viewModel by viewModels<BrandedPlaceViewModel>()

    /**
     * Back button on the left, title in the centre, and a save action on the right whose tap runs
     * onSave.
     */
    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(backItem(this))
        builder.center { buildCenterTitle(this) }
        builder.right { buildRightAction(this) }
    }

    private fun buildCenterTitle(builder: ToolbarItemBuilder) {
        builder.setText(getString(R.string.txt_mower_name))
    }

    private fun buildRightAction(builder: ToolbarItemBuilder) {
        builder.setText(getString(R.string.save))
        builder.setAction { onSave() }
    }

    /**
     * Falls back to an empty string when the input has no EditText, so the view model still
     * receives a name and decides whether it is valid.
     */
    private fun onSave() {
        analytics.logCommand(requireContext(), ConfigCommand.UPDATE_NAME)
        val text = binding.inputLayout.editText?.text?.toString() ?: ""
        viewModel.saveName(text)
    }

    /**
     * Progress is hidden first so the indicator is cleared whichever branch runs; other failures
     * go to the base fragment's handling.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        if (failure is NameValidation.InvalidNameException || failure is ForbiddenException) {
            dialogManager.show(DialogFactory.createDialog(this, getString(R.string.e_auto_mow_enhanced)))
        } else {
            super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        with(LifecycleBinder(viewLifecycleOwner)) {
            observeState(viewModel) {
                hideProgress()
                triggerBackPress()
            }
            observeWorking(viewModel) { showProgress() }
            observeErrors(viewModel) { handleFailure(it) }
        }

        with(LifecycleBinder(this)) {
            observeState(viewModel) {
                hideProgress()
                triggerBackPress()
            }
            observeWorking(viewModel) { showProgress() }
            observeErrors(viewModel) {
                handleFailure(it)
            }
        }

        toolbarManager.set {
            configureToolbar(this)
        }
        binding.container.setOnClickListener { ignoreClick(it) }

        binding.inputLayout.prefixText = "${getString(R.string.deviceWillAlsoBeUnbonded)} "
        binding.inputLayout.typeface = FontLoader.load(requireContext(), R.font.text_font)
        binding.inputLayout.hint = getString(R.string.txt_mower_name).uppercase(Locale.getDefault())
        // A missing argument yields null, which TextView treats as empty text.
        binding.inputLayout.editText?.setText(
            requireArguments().getString("com.elnerel.mission.ui.settings.mower_name")
        )
    }

    // Consumes clicks on the container so they do not reach views beneath it
    private fun ignoreClick(view: View) = Unit

    companion object
}
