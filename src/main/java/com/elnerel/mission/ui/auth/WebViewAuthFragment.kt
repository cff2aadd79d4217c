package com.elnerel.mission.ui.auth

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.resources.R
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.ui.util.isApi33OrHigher
import app.ui.util.isLoginRedirectUrl
import app.ui.util.registerBackCallback
import app.ui.util.triggerBackPress
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Displays the authentication web page.
 */
@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint
class WebViewAuthFragment : HiltWebViewAuthFragmentBase(R.layout.web_view_auth) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private lateinit var binding: WebViewBinding

    /**
     * Assigned in onViewCreated. onBackPressed relies on it already being set when a back press
     * arrives.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Loads web content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // intercept back presses so the WebView can navigate back first
        onBackPressedCallback = registerBackCallback(::onBackPressed)

        // set up our toolbar
        toolbarManager.updateToolbar(::configureToolbar)

        // The lint warning for enabling JavaScript is suppressed on the class.
        binding.webView.settings.javaScriptEnabled = true
        // Reading uri resolves the lazy argument lookup, which throws if the fragment has no
        // usable Uri argument.
        binding.webView.loadUrl(uri.toString())
        binding.webView.webViewClient = object : WebViewClient() {
            /** Intercepts the login redirect, which carries our authentication data.*/
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()

                // Returning true keeps the WebView from loading the redirect URL. The full URL
                // string is handed to completeLogin for parsing.
                return if (isLoginRedirectUrl(url)) {
                    // our URL matches, so we should send it to be parsed.
                    mainActivity.authViewModel.completeLogin(url)
                    // we do this because we don't want to continue loading any pages
                    true
                } else {
                    // otherwise, leave WebView to navigate normally
                    false
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // nothing to do here
            }
        }
    }

    /**
     * Creates a web view for displaying the uri.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    // region general private functions

    // page to load, taken from the fragment arguments
    private val uri: Uri by lazy {
        arguments?.let {
            // From API 33 the typed getParcelable is used. Older releases fall back to the
            // deprecated call with a safe cast, so a non-Uri value becomes null and leads to the
            // error below.
            if (isApi33OrHigher()) {
                it.getParcelable(URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(URI) as? Uri
            }
        } ?: error("null uri")
    }

    private fun onBackPressed() {
        // go back within the WebView if possible
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            // temporarily disable our own back navigation to avoid looping
            onBackPressedCallback.isEnabled = false
            // pass the back press on
            triggerBackPress()
        }
    }

    // endregion

    // region toolbar private functions

    // create our title and left icon
    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        with(builder) {
            setLeft(FragmentNavMenus.backItem(this@WebViewAuthFragment))
            setCenter(::setCenterTitle)
        }
    }

    // toolbar title
    private fun setCenterTitle(center: ToolbarItemBuilder) {
        center.setText(getString(R.string.web_view_auth_title))
    }

    // endregion

    // region Companion object

    companion object {
        /**
         * Arguments must store the page Uri under this key, or reading uri fails.
         */
        private const val URI = "com.elnerel.mission.ui.auth.uri"
    }

    // endregion
}
