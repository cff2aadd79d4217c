/*
 * Shows an upgrade-required notice in the shared info layout and sends the user to this app's
 * store listing. The button builds a market details link for the package id and first aims it at
 * the Play Store app. If that fails, it retries without a package so any other handler can open
 * it, and if none exists the click does nothing.
 */
package com.elnerel.mission.ui.application

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.viewBindingOf
import app.binding.FragmentUpgradeRequiredBinding
import androidx.core.content.ContextCompat
import com.elnerel.mission.ui.BaseFragment

class UpgradeRequiredFragment : BaseFragment(
    LayoutIds.fragment_upgrade_required
) {

    private val binding: FragmentUpgradeRequiredBinding by viewBindingOf(FragmentUpgradeRequiredBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val child = binding.info

        child.image.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), DrawableIds.img_upgrade_required)
        )

        child.title.text = getString(StringRes.upgrade_required_title)

        child.message.text = getString(StringRes.upgrade_required_message)

        binding.button.setOnClickListener { view ->
            openStore(view)
        }
    }

    private fun openStore(view: View) {
        val id = "com.elnerel.mission"
        // The market scheme is handled by app store clients rather than by web browsers.
        val store = "market://details?id=$id"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(store))
        // Pinning the package makes startActivity throw ActivityNotFoundException when the Play
        // Store app is absent, which sends control to the fallback below.
        intent.setPackage("com.android.vending")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Let any other installed app that handles store links open the page instead.
            intent.setPackage(null)
            try {
                startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
            }
        }
    }
}
