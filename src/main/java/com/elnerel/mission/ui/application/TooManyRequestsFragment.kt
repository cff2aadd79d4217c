/*
 * Shows a static too-many-requests notice. onViewCreated fills the shared info layout's image,
 * title and message from resources, and its single button calls navigator().openFinishScreen().
 */
package com.elnerel.mission.ui.application

import android.os.Bundle
import android.view.View
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.viewBindingOf
import app.binding.FragmentTooManyRequestsBinding
import androidx.core.content.ContextCompat
import com.elnerel.mission.ui.BaseFragment

class TooManyRequestsFragment : BaseFragment(LayoutIds.fragment_too_many_requests) {

    private val binding: FragmentTooManyRequestsBinding by viewBindingOf(FragmentTooManyRequestsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // info is a nested binding that holds the image, title and message views, which is why the
        // code reaches through binding.info to set them.
        val child = binding.info

        child.image.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), DrawableIds.img_too_many_requests)
        )

        child.title.text = getString(StringRes.too_many_requests_title)

        child.message.text = getString(StringRes.too_many_requests_message)

        // The clicked view is forwarded to onRetryClicked, but the destination comes only from the
        // navigator.
        binding.button.setOnClickListener { view ->
            onRetryClicked(view)
        }
    }

    private fun onRetryClicked(view: View) {
        navigator().openFinishScreen()
    }
}
