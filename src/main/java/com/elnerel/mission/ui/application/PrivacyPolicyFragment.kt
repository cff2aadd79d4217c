/*
 * Shows web documents in a WebView and keeps its own list of visited URLs, so back steps through
 * earlier pages before leaving the screen. A loading indicator is shown when the screen opens and
 * on each in-app link, and hidden when a page finishes. Intercepted links either go to the
 * navigator (mailto and tel) or are loaded in the same WebView, with the toolbar title picked from
 * the URL. Both system back and the toolbar back icon run onBackPressed. When the history is
 * empty, it disables its callback and re-triggers back so the screen is left.
 */
package com.elnerel.mission.ui.application

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.device.launchInLifecycle
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.showLoading
import app.toolbar.hideLoading
import app.toolbar.left
import app.toolbar.center
import app.toolbar.viewBindingOf
import app.ui.util.registerBackCallback
import app.ui.util.triggerBackPress
import com.elnerel.mission.R
import app.binding.FragmentWebViewBinding
import com.elnerel.mission.ui.BaseFragment
import javax.inject.Inject

class PrivacyPolicyFragment : BaseFragment(R.layout.fragment_web_view) {

    // VIEW

    private val binding by viewBindingOf(FragmentWebViewBinding::bind)
    /**
     * Address most recently loaded; it is pushed onto history when a different link is followed.
     */
    private lateinit var currentURI: String
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Starts empty. The first intercepted link sets it and clears history. Later links that differ
     * from it push currentURI. Example: follow A (history cleared, previousUrl=A), then B (history
     * [A]), then A again (matches previousUrl, so history is cleared).
     */
    private var previousUrl: String = ""
    /**
     * Stack of earlier URLs with the newest last, popped by onBackPressed.
     */
    private var history: MutableList<String> = mutableListOf()

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    // INTERFACE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBackPressedCallback = registerBackCallback { onBackPressed() }

        showLoading()

        toolbarManager.set {
            configureToolbar(this)
        }

        currentURI = "file:///android_asset/PrivacyPolicy.html"
        binding.webView.loadUrl(currentURI)

        binding.webView.webViewClient = object : WebViewClient() {
            // Hiding runs in a lifecycle-bound coroutine, so it is tied to the fragment's
            // lifecycle.
            override fun onPageFinished(view: WebView, url: String) {
                launchInLifecycle {
                    hideLoading()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // mailto und tel Links gesondert öffnen
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    // mailto and tel links leave the history and currentURI untouched.
                    launchInLifecycle {
                        navigator().openUrlInBrowser(requireContext(), url)
                    }
                }
                // Innerhalb der App ausführen
                else {
                    if (url != previousUrl  && previousUrl.isNotBlank()) {
                        // Old URL to History
                        var oldUrl = currentURI
                        history.add(oldUrl)
                    } else {
                        // Reset History if first or start URL
                        history.clear()
                        previousUrl = url
                    }

                    // Shows the indicator, sets the toolbar title for the URL, then loads it.
                    launchInLifecycle {
                        showLoading()
                        loadUrl(url)
                        binding.webView.loadUrl(url)
                    }
                    // Set right away, before the launched block runs, so the next intercepted link
                    // pushes this URL.
                    currentURI = url
                }
                // Returning true for every URL means the WebView never navigates on its own; every
                // load goes through the branches above.
                return true
            }
        }
        // This remote document becomes currentURI, and its link clicks go through the client
        // installed above.
        currentURI = "https://id.company.example/documents/embed/privacy-policy"
        binding.webView.loadUrl(currentURI)
    }

    private fun loadUrl(url: String) {
        toolbarManager.setCenter {
            updateCenterTitle(url, this)
        }
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        builder.apply {

            left {
                configureLeftAction(this)
            }

            center {
                configureCenterTitle(this)
            }
        }
    }

    private fun configureCenterTitle(builder: ToolbarItemBuilder) {
        builder.text = getString(R.string.privacy_policy)
    }

    private fun configureLeftAction(builder: ToolbarItemBuilder) {
        builder.apply {
            // Back icon
            icon = R.drawable.ic_back
            // Calls the same callback as system back, so both share one history.
            action = {
                // Trigger common back press callback
                onBackPressedCallback.handleOnBackPressed()
            }
        }
    }

    private fun updateCenterTitle(url: String, builder: ToolbarItemBuilder) {
        // Exact string match. Any other URL, including one with extra query parameters, gets the
        // privacy policy title.
        builder.text = if (url == "https://id.company.example/documents/embed/privacy-notice") {
            getString(R.string.privacy_notice)
        } else if (url == "https://id.company.example/documents/embed/terms-of-use") {
            getString(R.string.terms_of_use)
        } else {
            getString(R.string.privacy_policy)
        }
    }

    /**
     * Handle back navigation.
     *
     * Goes back through the visited URLs and leaves the screen once none are left.
     */
    fun onBackPressed() {
        // Clears any indicator left from a load that was still pending.
        hideLoading()

        if (history.size > 0) {
            // Pop URL from History
            var nextUrl: String = history.last()
            // Example: history [A, B] reloads B and leaves [A], with the title updated to match.
            history = history.dropLast(1).toMutableList()

            // Reload URL from History
            binding.webView.loadUrl(nextUrl)
            currentURI = nextUrl
            loadUrl(nextUrl)

        } else {
            // No more history
            onBackPressedCallback.isEnabled = false
            triggerBackPress()
        }
    }

}
