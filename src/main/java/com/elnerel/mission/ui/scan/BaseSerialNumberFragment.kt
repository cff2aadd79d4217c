/*
 * Shared behaviour for a screen where a serial number is typed in: the round button passes the
 * input field's text to the subclass's submitSerialNumber, and subclasses send failures back
 * through handleFailure. showProgress and hideProgress disable and re-enable the title link and
 * the round button together, so the form cannot be submitted again while work runs. The toolbar
 * gets a back item only when the fragment's arguments set the show_back flag.
 */
package com.elnerel.mission.ui.scan

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import app.binding.TextInputFormBinding2
import app.mower2.BaseMowerException
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.updateWithFallback
import app.toolbar.viewBindingOf
import app.dialog.DialogFactory
import app.dialog.showDialog
import com.elnerel.mission.ui.BaseFragment
import app.dialog.DialogManager
import app.ui.util.showFailureDialog
import app.validation.SerialNumberValidation

/**
 * Base for screens where a serial number is typed into a text field and submitted.
 */
abstract class BaseSerialNumberFragment : BaseFragment(LayoutIds.fragmentManualSerialNumber) {

    protected val binding: TextInputFormBinding2 by viewBindingOf(TextInputFormBinding2::bind)
    lateinit var dialogManager: DialogManager
    lateinit var toolbarManager: ToolbarBinder

    /**
     * requireArguments throws if the fragment was created without arguments; a bundle that lacks
     * the key reads as false.
     */
    private val shouldShowBackButton: Boolean
        get() = requireArguments().getBoolean("com.elnerel.mission.ui.scan.scanner_fragment.show_back")

    protected abstract fun submitSerialNumber(text: String)

    // Invalid serial numbers and mower errors show a message dialog; a failure
    // recognised by the shared handler runs its action, the rest go to the base class.
    override fun handleFailure(failure: Throwable) {
        // Progress is hidden first, so the input controls are enabled again whichever branch runs
        // below.
        hideProgress()
        // The shared handler runs for every failure before any type check, and the error it
        // returns is compared by equality in the second branch.
        val (error, action) = showFailureDialog(failure, dialogManager)
        when {
            // This branch comes first, so a validation exception shows the serial number message
            // even when the shared handler also recognised it.
            failure is SerialNumberValidation.InvalidSerialNumberException -> {
                val message = getString(StringRes.serialNumberError)
                dialogManager.showDialog(DialogFactory.createMessageDialog(this, message))
            }
            failure == error -> action()
            failure is BaseMowerException -> {
                val message = getString(StringRes.serialNumberError)
                dialogManager.showDialog(DialogFactory.createMessageDialog(this, message))
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun hideProgress() {
        super.hideProgress()
        binding.titleText.isEnabled = true
        binding.roundButton.isEnabled = true
    }

    override fun showProgress(message: Int?) {
        super.showProgress(message)
        binding.titleText.isEnabled = false
        binding.roundButton.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!shouldShowBackButton) {
            toolbarManager.updateWithFallback { }
        } else {
            toolbarManager.updateToolbar {
                setLeft(FragmentNavMenus.backItem(this@BaseSerialNumberFragment))
            }
        }

        val linkSpannable = SpannableString(getString(StringRes.manualHelpTitle))
        // The span runs from index 0 to the full length, so the whole help title is underlined.
        linkSpannable.setSpan(UnderlineSpan(), 0, linkSpannable.length, 0)

        binding.titleText.text = linkSpannable
        binding.roundButton.setOnClickListener {
            val input = binding.inputLayout.editText
            // The raw, untrimmed field text is passed on, and the subclass decides how to use it.
            submitSerialNumber(input?.text.toString())
        }
    }

    companion object
}
