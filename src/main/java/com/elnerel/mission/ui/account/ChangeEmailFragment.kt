/*
 * Lets the user edit an email address: the text input is pre-filled from the
 * "com.elnerel.mission.email" argument, and the toolbar's Save action sends the typed text to the
 * view model's updateEmail. Observers tied to the view lifecycle show progress while the view
 * model works. When a new state arrives they hide progress and navigate back. Errors go to
 * handleFailure, which shows a message dialog for wrapped or rejected-email failures and otherwise
 * defers to the base fragment.
 */
package com.elnerel.mission.ui.account

import app.account.EmailViewModel
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import api.ForbiddenException
import app.binding.TextInputFormBinding2
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.mower2.WrappedException
import app.resources.StringIds
import app.resources.StringRes
import app.resources.ViewIds
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress
import app.validation.EmailValidation
import com.elnerel.mission.ui.BaseFragment
import java.util.Locale
import javax.inject.Inject

class ChangeEmailFragment : BaseFragment(StringIds.changeEmailLayout) {

    private val binding by viewBindingOf { TextInputFormBinding2.bind(it) }
    private val viewModel: EmailViewModel by viewModels()

    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    /**
     * Progress is hidden first so the spinner does not stay behind a dialog. Wrapped failures get
     * a generic message. Invalid email, missing email and ForbiddenException all share the
     * rejected-email message.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        if (failure is WrappedException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(this, getString(StringRes.wrappedErrorMessage))
            )
        } else if (failure is EmailValidation.InvalidEmailException
            || failure is EmailValidation.MissingEmailException
            || failure is ForbiddenException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(this, getString(StringRes.emailRejectedMessage))
            )
        } else {
            super.handleFailure(failure)
        }
    }

    override fun onDestroyView() {
        // Hides any spinner started by observeWorking so it does not outlive the view.
        hideProgress()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner stops these observers once onDestroyView runs.
        val binder = LifecycleBinder(viewLifecycleOwner)
        val vm = viewModelOf()
        binder.observeWorking(vm) { showProgress() }
        // Any emitted state counts as success, so the screen pops back without checking the
        // state's content.
        binder.observeState(vm) {
            hideProgress()
            triggerBackPress()
        }
        binder.observeErrors(vm, ::handleFailure)
        toolbarManager.updateToolbar { configureToolbar() }

        // requireArguments throws if the fragment has no arguments, and a missing key gives null,
        // leaving the field empty.
        val email = requireArguments().getString("com.elnerel.mission.email")

        binding.inputLayout.typeface = ResourcesCompat.getFont(requireContext(), ViewIds.inputFont)
        binding.inputLayout.hint = getString(StringRes.email).uppercase(Locale.getDefault())
        binding.inputLayout.editText?.setText(email)
    }

    private fun onSave() {
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.UPDATE_USER_EMAIL)
        // A missing EditText or text becomes an empty string rather than null.
        val text = binding.inputLayout.editText?.text?.toString() ?: ""
        viewModelOf().updateEmail(text)
    }

    private fun ToolbarModelWithDrawerBuilder.configureToolbar() {
        setLeft(FragmentNavMenus.backItem(this@ChangeEmailFragment))
        setCenter { buildCenterTitle() }
        setRight { buildRightAction() }
    }

    private fun ToolbarItemBuilder.buildCenterTitle() {
        setText(getString(StringRes.email))
    }

    private fun ToolbarItemBuilder.buildRightAction() {
        setText(getString(StringRes.save))
        // Save is the only path in this fragment that calls updateEmail.
        setAction { onSave() }
    }

    private fun viewModelOf() = viewModel

    companion object
}
