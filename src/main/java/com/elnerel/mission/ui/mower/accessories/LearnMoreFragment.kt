/*
 * Shows a web page, whose link and title resource id arrive as fragment arguments, in a WebView
 * under a toolbar with a back item. onViewCreated configures the toolbar, installs a custom
 * client, turns on JavaScript and only then loads the link. The client takes over every navigation
 * the page starts, loading it into the same view and keeping the current link plus a list of
 * earlier links. After each page finishes loading, the view's background becomes transparent.
 */
package com.elnerel.mission.ui.mower.accessories

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elnerel.mission.R
import app.binding.FragmentAccessoryLearnMoreBinding
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LearnMoreFragment : BaseFragment(R.layout.fragment_accessory_learn_more) {

    private val binding by viewBinding(FragmentAccessoryLearnMoreBinding::bind)

    @Inject lateinit var toolbarManager: ToolbarBinder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarManager.updateToolbar { configureToolbar() }

        // A missing link argument yields the given default instead of null.
        val link = requireArguments().getString(PARAM_LINK, "")
        // The client is set before loading so that the finish callback also covers the first page.
        binding.learnMoreContent.webViewClient = LearnMoreWebViewClient(binding.learnMoreContent, link)
        binding.learnMoreContent.settings.javaScriptEnabled = true
        binding.learnMoreContent.loadUrl(link)
    }

    private fun ToolbarModelWithDrawerBuilder.configureToolbar() {
        setLeft(backItem())
        center {
            // The title argument holds a string resource id, not text.
            setText(getString(requireArguments().getInt(PARAM_TITLE)))
        }
    }

    private class LearnMoreWebViewClient(private val holderView: WebView, targetLink: String) :
        WebViewClient() {

        /**
         * Starts at the argument link, so the first in-page navigation records it as the previous
         * entry.
         */
        private var currentLink = targetLink
        private val history = mutableListOf<String>()

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val nextUrl = request.url.toString()
            // Going from A to B stores A in the list; a request for the link already showing
            // clears the list.
            if (nextUrl == currentLink) {
                history.clear()
            } else {
                history.add(currentLink)
            }
            holderView.loadUrl(nextUrl)
            currentLink = nextUrl
            // Returning true stops the WebView's own loading, since the page was already loaded
            // through holderView.
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            holderView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        // Argument keys for the title string resource and the page link
        const val PARAM_TITLE = "com.elnerel.mission.ui.home.enhancements.info.title"
        const val PARAM_LINK = "com.elnerel.mission.ui.home.enhancements.info.param_link"
    }
}
