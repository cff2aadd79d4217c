/*
 * Shows two consent switches filled from the view model's consent state, and sends their values
 * back through the view model when the toolbar's save action is tapped. While the view model is
 * working, a progress indicator is shown. When a new state arrives, the progress is hidden and the
 * screen either goes back or moves on. The optional show-back argument decides both the toolbar
 * back icon and where the screen goes once the save finishes.
 */
package com.elnerel.mission.ui.account

import app.account.ConsentViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding.FragmentConsentsBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import javax.inject.Inject
import app.resources.R
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.ui.util.onGoBack

/**
 * Screen for reviewing and updating the user's consents.
 */
@AndroidEntryPoint
class ConsentsFragment : BaseFragment(R.layout.fragment_consents) {
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(FragmentConsentsBinding::bind)
    private val viewModel: ConsentViewModel by viewModels()

    /**
     * Initializes state observers, toolbar wiring, and button interactions.
     *
     * @param view Root view supplied by the lifecycle container.
     * @param savedInstanceState Saved state bundle, if available.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)
        // A null flag counts as unchecked. Extended is set before basic, so if the switch
        // listeners below are already attached, profiling true with marketing false leaves both
        // switches off, because clearing basic also clears extended.
        lifecycleBinder.observeNonNull(viewModel.consentState) { consent ->
            binding.extendedConsentSwitch.isChecked = consent.profiling == true
            binding.basicConsentSwitch.isChecked = consent.marketing == true
        }
        lifecycleBinder.observeWorking(viewModel) { showProgress() }
        // Any state emission counts as the end of the save: progress is hidden and the screen
        // navigates away.
        lifecycleBinder.observeState(viewModel) {
            hideProgress()
            if (readShowBackArgument()) onGoBack() else navigator.proceedAfterConsents()
        }
        lifecycleBinder.observeErrors(viewModel) { failure -> handleFailure(failure) }
        toolbarManager.updateToolbar {
            if (readShowBackArgument()) {
                setLeft {
                    setIcon(R.drawable.ic_back)
                    setAction { onGoBack() }
                }
            }
            setCenter { setText(getString(R.string.consents_title)) }
            setRight {
                setText(getString(R.string.save))
                setAction {
                    onSave()
                }
            }
        }
        binding.headlineText.text = "${getString(R.string.consents_headline)}!"
        // The extended consent can only be given together with the basic one.
        binding.extendedConsentSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.basicConsentSwitch.isChecked = true
            }
        }
        // This listener keeps the same rule from the other side: turning basic off also turns
        // extended off.
        binding.basicConsentSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                binding.extendedConsentSwitch.isChecked = false
            }
        }
        binding.termsButton.setOnClickListener {
            navigator.openTerms(false, false)
        }
        binding.privacyButton.setOnClickListener {
            navigator.openPrivacyPolicy()
        }
    }

    private fun readShowBackArgument(): Boolean {
        // If there are no arguments or the key is absent, this returns false, so there is no back
        // icon and success goes to proceedAfterConsents.
        return arguments?.getBoolean("com.elnerel.mission.show_back") ?: false
    }

    private fun onSave() {
        // The analytics event is logged before the request is sent, whether or not the update then
        // succeeds.
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.UPDATE_CONSENTS)
        // Basic is passed first and extended second, taken from the switches as they are now.
        viewModel.updateConsent(
            binding.basicConsentSwitch.isChecked,
            binding.extendedConsentSwitch.isChecked,
        )
    }

    companion object
}
