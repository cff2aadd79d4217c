package com.elnerel.mission.ui.auth

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.AuthPayload
import app.binding.GuidedPagerBinding
import app.customtabs.CustomTabsHelper
import app.device.LifecycleBinder
import app.resources.R
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.ui.util.isLoginRedirect
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Contains UI for authentication purposes.
 */
@AndroidEntryPoint
class WelcomeFragment : HiltWelcomeFragmentBase(R.layout.guided_pager) {

    @Inject
    lateinit var customTabsManager: CustomTabsHelper

    private lateinit var viewBinding: GuidedPagerBinding

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    /**
     * Registers observers and processes incoming authentication data, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binder = LifecycleBinder(this)
        val viewModel = mainActivity.authViewModel

        // Only the working state shows progress here. Nothing in this fragment hides it again.
        binder.observeWorking(viewModel) { showProgress() }

        binder.observeIfPresent<AuthPayload>(viewModel.getResultLiveData()) {
            // The REGISTER flow is built without an e-mail, unlike the LOGIN flow on the password
            // screen.
            customTabsManager.uri = Uri.parse(it.buildAuthorizeUrl(AuthPayload.AuthFlow.REGISTER))

            customTabsManager.launch()

            // consume the result
            viewModel.clearResult()
        }

        // when this fragment is created, check to see if our activity carries authentication info
        mainActivity.intent?.let {
            // if so, send it to be parsed
            if (it.isLoginRedirect) mainActivity.authViewModel.completeLogin(it.toUri(0))
        }
    }

    /**
     * Inflates buttons for the Welcome page.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned here, because onViewCreated reads viewBinding right after.
        viewBinding = GuidedPagerBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // empty toolbar on this page
        toolbarManager.updateToolbar(::emptyToolbarSetup)

        // buttonOne navigates to login, while buttonTwo starts authorization instead.
        viewBinding.buttonOne.setOnClickListener(::onLoginClick)
        viewBinding.buttonTwo.setOnClickListener(::onSkipClick)
    }

    // region toolbar private functions

    /** Leaves the toolbar empty. */
    private fun emptyToolbarSetup(@Suppress("UNUSED_PARAMETER") builder: ToolbarModelWithDrawerBuilder) {}

    // endregion

    // region view event handlers

    /**
     * Starts the login navigation.
     */
    private fun onLoginClick(view: View) = navigator.login()

    /**
     * Starts the authorization flow.
     */
    private fun onSkipClick(view: View) {
        // This is the same call the password screen's cancel button makes.
        mainActivity.authViewModel.startAuthorization()
    }

    // endregion
}
