/*
 * Shows an about screen with a fixed version label, the build date formatted from BuildInfo, and a
 * fixed build number, each of which can be copied to the clipboard by long-pressing its cell. Two
 * buttons go through the navigator: one to the logout confirmation, the other to advanced
 * settings. Back presses are intercepted so that an exit confirmation opens instead of the screen
 * closing.
 */
package com.elnerel.mission.ui.application

import android.os.Bundle
import android.view.View
import app.format.RelativeTimeFormatter
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.ui.util.copyToClipboard
import app.ui.util.registerBackCallback
import app.resources.BuildInfo
import com.elnerel.mission.R
import app.binding.ButtonGridBinding
import java.time.Instant
import java.time.format.DateTimeFormatter
import com.elnerel.mission.ui.BaseFragment
import javax.inject.Inject

class AboutFragment : BaseFragment(R.layout.fragment_about) {

    // VIEW

    private val binding by viewBindingOf(ButtonGridBinding::bind)

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    // INTERFACE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System back is routed to onBackPressed, which opens the exit confirmation.
        registerBackCallback {
            onBackPressed()
        }

        // Toolbar Item
        toolbarManager.setWithDrawer {
            center {
                text = getString(R.string.about_title)
            }
        }

        with(binding) {
            // Setup footer label
            footerLabel.text = "2.1.11"

            // Formatter date and time
            val dateTimeFormatter: DateTimeFormatter = RelativeTimeFormatter.instance
                .mediumDateFormatter()

            // Setup version build date time
            val stringDate: String = dateTimeFormatter.format(
                Instant.ofEpochMilli(BuildInfo.buildDate.time)
            )
            // The build timestamp in milliseconds is turned into an Instant and rendered with the
            // medium date pattern.
            firstLabel.text = stringDate

            // Setup version build
            secondLabel.text = "1143"

            // Second button press
            secondButton.setOnClickListener {
                // secondButton runs onFirstButtonClick, which opens the logout confirmation.
                onFirstButtonClick(it)
            }

            // First button
            firstButton.setOnClickListener {
                // firstButton runs onSecondButtonClick, which opens advanced settings.
                onSecondButtonClick(it)
            }

            // Long click to copy the text
            fifthCell.setOnLongClickListener {
                // fifthCell copies the version shown in footerLabel, firstCell copies the date,
                // and secondCell copies the build number.
                onVersionLongClick(it)
            }
            firstCell.setOnLongClickListener {
                onDateLongClick(it)
            }
            secondCell.setOnLongClickListener {
                onBuildLongClick(it)
            }

        }
    }

    /**
     * Always returns false after asking the navigator for the exit confirmation.
     */
    fun onBackPressed(): Boolean {
        navigator().openExitConfirm()
        return false
    }

    private fun onFirstButtonClick(view : View){
        navigator().openLogoutConfirm(false, false)
    }

    private fun onSecondButtonClick(view : View){
        navigator().openAdvancedSettings()
    }

    private fun onVersionLongClick(view: View): Boolean {
        // Null label text falls back to an empty string. Returning true consumes the long press,
        // so no normal click follows it.
        copyToClipboard(requireContext(), binding.footerLabel.text?.toString() ?: "")
        return true
    }

    private fun onDateLongClick(view: View): Boolean {
        copyToClipboard(requireContext(), binding.firstLabel.text?.toString() ?: "")
        return true
    }

    private fun onBuildLongClick(view: View): Boolean {
        copyToClipboard(requireContext(), binding.secondLabel.text?.toString() ?: "")
        return true
    }

}
