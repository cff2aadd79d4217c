/*
 * Shows a waiting screen with an illustration and a message naming the email taken from the
 * fragment arguments. It has a retry button that restarts authorization on the activity-wide auth
 * view model, and a button that opens the device's mail app. When the auth view model publishes a
 * payload, a LOGIN authorize URL built with that email opens in a custom tab, and the result is
 * then cleared.
 */
package com.elnerel.mission.ui.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.AuthPayload
import app.binding.OtpWaitBinding
import app.customtabs.CustomTabsHelper
import app.device.LifecycleBinder
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OtpWaitFragment : HiltOtpWaitFragmentBase(LayoutIds.fragment_otp_wait) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var customTabsManager: CustomTabsHelper

    private val email by lazy { readEmailArgument() }
    private lateinit var binding: OtpWaitBinding

    /**
     * May be null; in that case the LOGIN URL gets null for the email, and the message shows "..."
     * instead.
     */
    private fun readEmailArgument() = (arguments?.getString("com.elnerel.mission.ui.auth.email"))


    private fun buildToolbar(set: ToolbarModelWithDrawerBuilder) {
        set.setLeft(FragmentNavMenus.backItem(this))
        set.center(::buildCenterTitle)
    }

    private fun buildCenterTitle(center: ToolbarItemBuilder) {
        center.setText(getString(StringIds.otp_wait_title))
    }

    /**
     * Retry only starts authorization again; the resulting payload reaches the observer in
     * onCreate, which opens the LOGIN page.
     */
    private fun onRetryClicked(view: View) {
        mainActivity.authViewModel.startAuthorization()
    }


    /**
     * Opens the main screen of an app in the email category as a new task that stays out of
     * history and recents. When no such app exists, a short toast is shown instead.
     */
    private fun onOpenMailAppClicked(view: View) {
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // cannot handle this intent
            Toast.makeText(requireContext(), getString(StringIds.no_email_app_found), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binder = LifecycleBinder(this)

        val auth = mainActivity.authViewModel
        binder.observeWorking(auth) {
            showProgress()
        }
        // Unlike the email input screen, the email here comes from the arguments rather than a
        // text field.
        binder.observeIfPresent<AuthPayload>(auth.getResultLiveData()) {
            with(customTabsManager) {
                val uri = Uri.parse(it.buildAuthorizeUrl(AuthPayload.AuthFlow.LOGIN, email))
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
        binding = OtpWaitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarManager.set(::buildToolbar)

        binding = OtpWaitBinding.bind(view)

        binding.content.image.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.otp_wait_illustration
            )
        )

        // Message and hint are joined with a newline before formatting, and String.format fills
        // the joined text's placeholders with the email.
        val text = getString(StringIds.otp_wait_message) + "\n" + getString(StringIds.otp_wait_hint)
        binding.content.message.text = String.format(text, email ?: "...")

        binding.retryButton.setOnClickListener(::onRetryClicked)
        binding.openMailButton.setOnClickListener(::onOpenMailAppClicked)
    }

    companion object
}
