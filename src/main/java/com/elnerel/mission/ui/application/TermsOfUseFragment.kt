/*
 * Shows the terms-of-use document in a WebView and lets the user either accept it or, in
 * logout-decline mode, log out. Link clicks inside the page are intercepted by a WebViewClient. It
 * records the page being left in urlHistory, loads the new page and retitles the toolbar.
 * onBackPressed unwinds that history before falling back to a logout dialog or the normal back
 * action. Accepting goes through termsViewModel and logging out through documentViewModel; both
 * show progress while working and open the finish screen when their state arrives.
 */
package com.elnerel.mission.ui.application

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.account.ConsentViewModel2 as TermsViewModel
import app.binding.FragmentWebViewBinding
import app.device.LifecycleBinder
import app.device.launchOnLifecycle
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.DualChoiceBuilder
import app.email.SyncViewModel
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.ui.util.FragmentUtilsKt.registerBackCallback
import app.ui.util.FragmentUtilsKt.triggerBackPress
import com.elnerel.mission.ui.BaseFragment
import javax.inject.Inject

class TermsOfUseFragment : BaseFragment(LayoutIds.fragment_web_view) {
    private val binding by viewBindingOf(FragmentWebViewBinding::bind)
    private val termsViewModel : TermsViewModel by viewModels()
    private val documentViewModel : SyncViewModel by viewModels()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    lateinit var currentURI: String

    /**
     * Empty until the first intercepted link. After that it holds the URL that last reset the
     * history, and a click to that same URL clears urlHistory again.
     */
    private var lastUrl: String = ""

    // Pages to return to when going back inside the web view
    var urlHistory: MutableList<String> = mutableListOf()
        private set

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)

        // Both view models get the same progress, finish and error handling, so a state from
        // either one ends the screen.
        binder.observeWorking(termsViewModel) {
            showProgress()
        }

        binder.observeState(termsViewModel) {
            hideProgress()
            navigator.openFinishScreen()
        }

        binder.observeErrors(termsViewModel) { error ->
            handleFailure(error)
        }

        binder.observeWorking(documentViewModel) {
            showProgress()
        }

        binder.observeState(documentViewModel) {
            hideProgress()
            navigator.openFinishScreen()
        }

        binder.observeErrors(documentViewModel) { error ->
            handleFailure(error)
        }

        // The callback is kept so onBackPressed can disable it before handing back to the system,
        // and so the toolbar back icon can invoke it.
        onBackPressedCallback = registerBackCallback(this) {
            onBackPressed()
        }

        // Must follow the callback registration because the left button binds
        // onBackPressedCallback, a lateinit that throws if read before it is assigned.
        toolbarManager.updateToolbar { configureToolbar(this) }

        currentURI = "file:///android_asset/TermsOfUse.html"

        binding.webView.loadUrl(currentURI)


        binding.webView.webViewClient = object : android.webkit.WebViewClient() {
            // Hides the progress shown by shouldOverrideUrlLoading or the view models once a page
            // finishes.
            override fun onPageFinished(view: android.webkit.WebView, url: String) {
                launchOnLifecycle(this@TermsOfUseFragment) {
                    hideProgress()
                }
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: android.webkit.WebResourceRequest): Boolean {
                val url = request.url.toString()

                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {

                    // Example: with lastUrl empty, a click to A clears urlHistory and sets lastUrl
                    // to A. A later click to B pushes currentURI (A), so back returns there. A
                    // click that leads to A again clears the history.
                    if (url != lastUrl && lastUrl.isNotBlank()) {
                        urlHistory.add(currentURI)
                    } else {
                        urlHistory.clear()
                        lastUrl = url
                    }

                    // currentURI is set right below, before this block runs, so it names the page
                    // that the next intercepted click pushes onto urlHistory.
                    launchOnLifecycle(this@TermsOfUseFragment) {
                        showProgress()
                        updateToolbarForUrl(url)
                        binding.webView.loadUrl(url)
                    }

                    currentURI = url

                    // Returning true stops the WebView's own navigation; the page is loaded by the
                    // block above instead.
                    return true

                } else {

                    // mailto: and tel: links are handed to the system
                    launchOnLifecycle(this@TermsOfUseFragment) {
                        navigator.openUrlInBrowser(requireContext(), url)
                    }

                    return true // Prevent default behavior
                }
            }
        }

        currentURI = "https://id.company.example/documents/embed/terms-of-use"

        binding.webView.loadUrl(currentURI)

        binding.closeButton.setOnClickListener { onBackClick(it) }

        binding.reloadButton.setOnClickListener { onReloadClick(it) }

        binding.closeButton.setOnClickListener { onCloseClick(it) }

        // Both views follow the same argument and are gone when the fragment was started without
        // it.
        binding.webViewButtons.visibility = if (shouldShowButton()) View.VISIBLE else View.GONE

        binding.webViewGradient.visibility = if (shouldShowButton()) View.VISIBLE else View.GONE
    }



    /**
     * Shared by the system back button, the toolbar back icon and the close button's onBackClick.
     */
    private fun onBackPressed() {
        hideProgress()

        if (urlHistory.isNotEmpty()) {
            val url = urlHistory.last()
            // The history is read from the end and replaced by a new list without that entry.
            urlHistory = urlHistory.dropLast(1).toMutableList()

            binding.webView.loadUrl(url)

            currentURI = url

            updateToolbarForUrl(url)

        } else if (isLogoutDecline()) {
            dialogManager.show(DialogFactory.dualChoice { buildDualChoiceDialog(this) })

        } else {

            // Disabling first makes triggerBackPress reach the next handler instead of re-entering
            // this one; the callback stays disabled afterward.
            onBackPressedCallback.isEnabled = false

            triggerBackPress(this)
        }
    }

    /**
     * Builds the dialog offered when back is pressed with an empty history in logout-decline mode;
     * the negative choice sets only its text.
     */
    private fun buildDualChoiceDialog(builder: DualChoiceBuilder) {
        builder.title(getString(StringRes.terms_of_use))

        builder.message(getString(StringRes.logout_decline_message))

        builder.positive { configurePositiveButton(this) }

        builder.negative { configureNegativeButton(this) }
    }

    private fun configureNegativeButton(builder: DialogOptionsBuilder) {

        builder.text(getString(StringRes.cancel))
    }

    private fun configurePositiveButton(builder: DialogOptionsBuilder) {

        builder.text(getString(StringRes.logout))

        builder.onClick { performLogout() }
    }

    /**
     * The documentViewModel state observer in onViewCreated then hides progress and opens the
     * finish screen.
     */
    private fun performLogout() {
        documentViewModel.runSync()
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        // In logout-decline mode no back icon is set, leaving the system back action and its
        // logout dialog as the way out.
        if(!isLogoutDecline()) builder.setLeft { configureLeftButton(this) }

        builder.setCenter { configureCenterTitle(this) }
    }

    private fun configureLeftButton(builder: ToolbarItemBuilder) {
        builder.setIcon(DrawableIds.ic_back)

        // Routes the icon through the same callback as the system back button, so both end up in
        // onBackPressed.
        builder.setAction(onBackPressedCallback::handleOnBackPressed)
    }

    private fun configureCenterTitle(builder: ToolbarItemBuilder) {
        builder.setText(getString(StringRes.terms_of_use))
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onReloadClick(view: View) {
        // Submits acceptance; the termsViewModel state observer then opens the finish screen.
        termsViewModel.submitAgreement(true)
    }

    private fun onCloseClick(view: View) {
        triggerBackPress(this)
    }

    /**
     * Called on forward navigation and when stepping back, so the title follows the page being
     * loaded.
     */
    private fun updateToolbarForUrl(url: String) {
        toolbarManager.setCenter { applyTitleForUrl(url, this) }
    }

    private fun applyTitleForUrl(url: String, builder: ToolbarItemBuilder) {
        // Exact string match: any other URL, including one with a query or fragment added, gets
        // the terms-of-use title.
        val titleRes = when (url) {
            "https://id.company.example/documents/embed/privacy-notice" -> StringRes.privacy_notice
            "https://id.company.example/documents/embed/privacy-policy" -> StringRes.privacy_policy
            else -> StringRes.terms_of_use
        }
        builder.setText(getString(titleRes))
    }

    /**
     * Missing arguments or a missing key count as false.
     */
    private fun isLogoutDecline(): Boolean = arguments?.getBoolean(EXTRA_LOGOUT_DECLINE) ?: false
    private fun shouldShowButton(): Boolean = arguments?.getBoolean(EXTRA_SHOW_BUTTON) ?: false

    companion object {
        /**
         * Boolean argument keys read by isLogoutDecline and shouldShowButton.
         */
        const val EXTRA_LOGOUT_DECLINE = "com.elnerel.mission.logout_decline"
        const val EXTRA_SHOW_BUTTON = "com.elnerel.mission.show_button"
    }
}
