/*
 * Collects an email address, asks the screen's view model to check it, and routes by the answer: a
 * known address goes on to the email entry screen, and an unknown one gets a dialog that can start
 * registration. Registration runs through the activity-wide auth view model. When that view model
 * publishes a payload, the screen builds a REGISTER authorize URL with the typed email, opens it
 * in a custom tab, then clears that result. Progress from either view model hides the keyboard and
 * the login button, and hideProgress brings the button back. Observers are wired in onCreate; the
 * binding and toolbar are set up in onViewCreated.
 */
package com.elnerel.mission.ui.auth

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.auth.AuthPayload
import app.binding.EmailInputBinding
import app.customtabs.CustomTabsHelper
import app.device.BaseLoadingViewModel
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import app.dialog.informUser
import app.email.EmailViewModel
import app.resources.LayoutIds
import app.resources.StringIds
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.ui.util.hideKeyboard
import app.validation.EmailValidation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EmailInputFragment : HiltEmailInputFragmentBase(LayoutIds.fragment_email_input) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var customTabsManager: CustomTabsHelper

    @Inject
    lateinit var dialogManager: DialogManager

    private val viewModel by viewModels<EmailViewModel>()
    /**
     * Read once, on first access; it is null when the argument is absent, and onViewCreated turns
     * that into an empty field.
     */
    private val email by lazy { readEmailArgument() }
    private lateinit var binding: EmailInputBinding

    private fun readEmailArgument() = (arguments?.getString("com.elnerel.mission.ui.auth.email"))


    private fun onEmailSubmitted(exists: Boolean) {
        hideProgress()
        if (exists) {
            // Registered email: continue with it
            navigator.openEmailEntry(binding.emailInput.editText?.text.toString().trim())
        } else {
            // Email is new -> show dialog
            dialogManager.show(askUser(
                message = getString(StringIds.email_not_registered_message),
                builder = this::buildRegisterDialog
            ))
        }
    }

    /**
     * The positive button does not register anything here: it starts authorization, and the
     * payload observer in onCreate then opens the REGISTER page.
     */
    private fun buildRegisterDialog(askUser: DialogOptionsBuilder) {
        askUser.setPositiveLabel(getString(StringIds.register))
        askUser.setPositiveAction(mainActivity.authViewModel::startAuthorization)
    }

    private fun buildToolbar(set: ToolbarModelWithDrawerBuilder) {
        set.setLeft(FragmentNavMenus.backItem(this))
        set.center(::buildCenterTitle)
    }

    private fun buildCenterTitle(center: ToolbarItemBuilder) {
        center.setText(getString(StringIds.email_input_title))
    }

    private fun onLoginClicked(view: View) {
        viewModel.sendEmail(binding.emailInput.editText?.text.toString().trim())
    }

    /**
     * Both validation exceptions show the same dialog; any other error goes to the base class
     * handling.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is EmailValidation.InvalidEmailException, is EmailValidation.MissingEmailException -> {
                // show invalid dialog
                dialogManager.show(
                    informUser(getString(StringIds.invalid_email_message))
                )
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun hideProgress() {
        super.hideProgress()
        binding.loginButton.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
     * loading.
     */
    override fun showProgress(text: Int?) {
        super.showProgress(text)
        activity?.hideKeyboard()
        binding.loginButton.visibility = View.INVISIBLE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binder = LifecycleBinder(this)
        binder.observeWorking(viewModel) {
            showProgress()
        }
        binder.observeNonNull(viewModel.result, ::onEmailSubmitted)
        binder.observeErrors(viewModel, ::handleFailure)

        val auth = mainActivity.authViewModel
        binder.observeWorking(auth) {
            showProgress()
        }
        // A failed sign-in goes back to IDLE; its error is MainActivity's, the button is this screen's.
        binder.observe(auth.uiState) {
            if (it == BaseLoadingViewModel.LoadState.IDLE) binding.loginButton.visibility = View.VISIBLE
        }
        // Runs only when a payload is present. Clearing it afterwards on the shared auth view
        // model marks it as handled.
        binder.observeIfPresent<AuthPayload>(auth.getResultLiveData()) {
            with(customTabsManager) {
                val email = binding.emailInput.editText?.text.toString().trim()
                val uri = Uri.parse(it.buildAuthorizeUrl(AuthPayload.AuthFlow.REGISTER, email))
                this.uri = uri
                launch()
            }
            auth.clearResult()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated here and bound again to the same root view in onViewCreated, so both
        // assignments refer to one layout.
        binding = EmailInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarManager.set(::buildToolbar)
        binding = EmailInputBinding.bind(view)
        binding.emailInput.editText?.setText(email.orEmpty())
        binding.loginButton.setOnClickListener(::onLoginClicked)
    }

    companion object
}
