/*
 * Lets the user change their password by entering the old password, a new one and a repeat of it,
 * which the fragment hands to PasswordViewModel. It observes the view model for three things: the
 * busy state drives the progress indicator, a state emission means success, and errors are turned
 * into message dialogs. The toolbar and the submit button are set up only after the view exists,
 * because they depend on the view binding and the view lifecycle.
 */
package com.elnerel.mission.ui.account

import app.account.PasswordViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import api.ForbiddenException
import app.binding.FragmentChangePasswordBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogFactory
import app.dialog.DialogManager
import javax.inject.Inject
import app.resources.R
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.ui.util.FragmentUtilsKt.triggerBackPress
import app.validation.PasswordValidation
import com.elnerel.mission.ui.BaseFragment

class ChangePasswordFragment : BaseFragment(R.layout.fragment_change_password) {

    private val binding by viewBindingOf(FragmentChangePasswordBinding::bind)
    private val viewModel by viewModels<PasswordViewModel>()
    @Inject
    lateinit var toolbarManager: ToolbarBinder
    @Inject
    lateinit var dialogManager: DialogManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup viewmodel observers
        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeWorking(viewModel, this::showProgress)
        // Any state emission is treated as a finished change: progress is hidden and the screen
        // closes through a back press.
        binder.observeState(viewModel) {
            hideProgress()
            triggerBackPress(this)
        }
        // Failures from the view model reach handleFailure, which decides between a specific
        // dialog and the base handling.
        binder.observeErrors(viewModel, this::handleFailure)
        // setup views
        toolbarManager.updateToolbar { setupToolbar(this) }
        binding.submitButton.setOnClickListener { this.submitPasswordChange(it) }
    }

    /**
     * Progress is hidden first so it doesn't stay on screen behind the dialog. The three
     * PasswordValidation failures and ForbiddenException each show a message dialog with their own
     * string. Any other failure goes to BaseFragment.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is PasswordValidation.PasswordTooShortException -> {
                val message = getString(R.string.password_too_short_message)
                dialogManager.show(DialogFactory.createMessageDialog(this, message))
            }
            is PasswordValidation.PasswordMismatchException -> {
                val message = getString(R.string.password_mismatch_message)
                dialogManager.show(DialogFactory.createMessageDialog(this, message))
            }
            is PasswordValidation.PasswordUnchangedException -> {
                val message = getString(R.string.password_unchanged_message)
                dialogManager.show(DialogFactory.createMessageDialog(this, message))
            }
            is ForbiddenException -> {
                val message = getString(R.string.password_forbidden_message)
                dialogManager.show(DialogFactory.createMessageDialog(this, message))
            }
            else -> {
                // fall back to the default failure handling
                super.handleFailure(failure)
            }
        }
    }

    /**
     * Puts the back item on the left and the change-password title in the center.
     */
    private fun setupToolbar(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(FragmentNavMenus.backItem(this))
        builder.setCenter {
            setCenterTitle()
        }
    }

    private fun ToolbarItemBuilder.setCenterTitle() {
        setText(getString(R.string.change_password_title))
    }

    /**
     * The three fields are read as strings and logged as an UPDATE_USER_PASSWORD config command
     * before the view model is called. No checks happen here; rejections come back through the
     * error observer.
     */
    private fun submitPasswordChange(view: View) {
        // extract user inputs from the ui
        val oldPassword = binding.oldPasswordInput.editText?.text.toString()
        val newPassword = binding.newPasswordInput.editText?.text.toString()
        val repeatedPassword = binding.repeatPasswordInput.editText?.text.toString()
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.UPDATE_USER_PASSWORD)
        viewModel.changePassword(oldPassword, newPassword, repeatedPassword)
    }

}
