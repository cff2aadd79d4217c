package com.elnerel.mission.ui.auth

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.auth.AuthPayload
import app.binding.PasswordInputBinding
import app.customtabs.CustomTabsHelper
import app.device.BaseLoadingViewModel.LoadState
import app.device.LifecycleBinder
import app.resources.R
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Password entry screen for the e-mail passed in the fragment arguments.
 */
@AndroidEntryPoint
class PasswordInputFragment : HiltPasswordInputFragmentBase(R.layout.password_input) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var customTabsManager: CustomTabsHelper

    private lateinit var binding: PasswordInputBinding

    /**
     * Registers observers for the authentication status and result. Once a result is
     * present, the authorization page is opened in a custom tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binder = LifecycleBinder(this)
        val viewModel = mainActivity.authViewModel

        binder.observeNonNull(viewModel.getStatusLiveData()) {
            when (it) {
                LoadState.IDLE -> hideProgress()
                LoadState.WORKING -> showProgress()
                // COMPLETE hides the progress display and runs whatever submit queued, at most
                // once, since dismissPendingAction clears it afterwards.
                LoadState.COMPLETE -> dismissPendingAction()
            }
        }

        binder.observeIfPresent<AuthPayload>(viewModel.getResultLiveData()) {
            // The authorize URL uses the LOGIN flow with the e-mail from the arguments. Reading
            // email here can throw if the argument is absent.
            customTabsManager.uri = Uri.parse(it.buildAuthorizeUrl(AuthPayload.AuthFlow.LOGIN, email))

            // setUri must run before launch so the tab opens the URL built just above.
            customTabsManager.launch()

            // consume the result
            viewModel.clearResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasswordInputBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up our toolbar
        toolbarManager.updateToolbar(::configureToolbar)

        // Rebinds to the view passed in, which is the root returned by onCreateView, so both
        // bindings reach the same views.
        binding = PasswordInputBinding.bind(view)

        binding.header.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.password_input_icon))
        binding.header.title.text = getString(R.string.password_input_header_title)
        binding.header.message.text = getString(R.string.password_input_header_message)
        // Submitting does not navigate directly. Navigation waits for the request to reach
        // COMPLETE.
        binding.submitButton.setOnClickListener(::onSubmitClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    // region arguments

    /** E-mail passed in the fragment arguments. */
    val email: String by lazy {
        // Resolved on first access and then cached. It throws IllegalStateException when there are
        // no arguments or no string under EMAIL_ARG.
        arguments?.getString(EMAIL_ARG) ?: error("missing e-mail")
    }

    // endregion

    // region toolbar private functions

    // create our title and left icon
    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        with(builder) {
            setLeft(FragmentNavMenus.backItem(this@PasswordInputFragment))
            setCenter(::setCenterTitle)
        }
    }

    // toolbar title
    private fun setCenterTitle(center: ToolbarItemBuilder) {
        center.setText(getString(R.string.password_input_title))
    }

    // endregion

    // region dismiss progress bar

    /** Holds a function to run once the request has completed. */
    private var pendingAction: (() -> Unit)? = null

    /** Hide loading UI and run action that was pending when UI was shown.*/
    private fun dismissPendingAction() {
        // hide loading display
        hideProgress()

        // run the pending action
        pendingAction?.invoke()

        // delete this lambda since it's done.
        pendingAction = null
    }

    // endregion

    // region view event handlers

    /** Sends the request for [email] and queues the follow-up navigation. */
    private fun onSubmitClick(view: View) {
        // begin loading UI workflow
        mainActivity.authViewModel.requestEmailOtp(email)

        // run once the request has completed
        pendingAction = ::submitEmail
    }

    /** Navigates on with [email] once the request has completed. */
    private fun submitEmail() {
        // Reached only through pendingAction, after the status observer sees COMPLETE.
        navigator.requestEmailOtp(email)
    }

    /** Restarts the authorization flow. */
    private fun onCancelClick(view: View) {
        mainActivity.authViewModel.startAuthorization()
    }

    companion object {
        /**
         * Public so callers can put the e-mail under this key in the fragment arguments. It must
         * match the key read by email.
         */
        const val EMAIL_ARG = "com.elnerel.mission.ui.auth.email"
    }

    // endregion
}
