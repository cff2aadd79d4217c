/*
 * Screen for editing the user's first name and surname. The fragment arguments fill two inputs
 * when the view is created. The toolbar's save action reads both inputs and passes them to the
 * view model's updateName. The view model's working, state and error streams are bound to the
 * view's lifecycle: they show progress, go back on success and send errors to handleFailure.
 * handleFailure shows a message dialog for validation and forbidden failures and hands any other
 * error to the base class.
 */
package com.elnerel.mission.ui.account

import app.account.NameViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import api.ForbiddenException
import com.elnerel.mission.R
import app.binding.DoubleInputBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.messageDialog
import androidx.core.content.res.ResourcesCompat as FontResources
import app.ui.util.triggerBackPress
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.FragmentNavMenus.backItem
import app.toolbar.viewBindingOf
import app.validation.NameValidation
import com.elnerel.mission.ui.BaseFragment
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ChangeNameFragment : BaseFragment(R.layout.fragment_change_name) {
    private val viewModel by viewModels<NameViewModel>()
    private val binding by viewBindingOf(DoubleInputBinding::bind)

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private fun getViewModelFor(fragment: ChangeNameFragment) =
        fragment.viewModel

    override fun onDestroyView() {
        // Progress is hidden before the view goes away, so a spinner started by the working
        // observer does not stay up after the screen is left.
        hideProgress()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observers follow the view's lifecycle rather than
        // the fragment instance's.
        val binder = LifecycleBinder(viewLifecycleOwner)

        with(getViewModelFor(this)) {
            binder.observeWorking(this) {
                showProgress()
            }
            // Any emitted state counts as success: progress is hidden and the screen is closed
            // through a back press.
            binder.observeState(this) {
                hideProgress()
                triggerBackPress()
            }
            binder.observeErrors(this, ::handleFailure)
        }

        // The toolbar gets a back item on the left, the name title in the centre and a save action
        // on the right.
        toolbarManager.set { configureToolbar(this@ChangeNameFragment, this) }

        // requireArguments throws if no arguments bundle was set; a missing key gives null, and
        // the input is then left empty.
        val name = requireArguments().getString(KEY_NAME)
        val surname = requireArguments().getString(KEY_SURNAME)

        with(binding.firstInput) {
            typeface = FontResources.getFont(requireContext(), R.font.input_font)
            hint = getString(R.string.name).uppercase(Locale.getDefault())
            editText?.setText(name)
        }

        with(binding.secondInput) {
            typeface = FontResources.getFont(requireContext(), R.font.input_font)
            hint = getString(R.string.surname).uppercase(Locale.getDefault())
            editText?.setText(surname)
        }
    }

    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            // Point at the empty field, or report a generic invalid name when both are filled
            is NameValidation.InvalidNameException -> {
                // The checks run in order, so when both fields are empty only the name-required
                // message is shown.
                if (binding.firstInput.editText?.text.isNullOrEmpty()) {
                    dialogManager.show(
                        messageDialog(
                            this,
                            getString(R.string.name_required)
                        )
                    )
                } else if (binding.secondInput.editText?.text.isNullOrEmpty()) {
                    dialogManager.show(
                        messageDialog(
                            this,
                            getString(R.string.surname_required)
                        )
                    )
                } else {
                    dialogManager.show(
                        messageDialog(
                            this,
                            getString(R.string.invalid_name)
                        ))
                }
            }
            is ForbiddenException -> {
                // A forbidden response reuses the invalid-name message, the same one shown when
                // both fields are filled but fail validation.
                dialogManager.show(
                    messageDialog(
                        this,
                        getString(R.string.invalid_name)
                    )
                )
            }
            else -> {
                super.handleFailure(failure)
            }
        }
    }

    private fun onSave() {
        // The event is logged before the update is requested, so it is recorded even when the
        // update then fails.
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.UPDATE_USER_NAME)
        // A missing edit text becomes an empty string; no check is made here, and validation
        // errors come back through handleFailure.
        val firstName = binding.firstInput.editText?.text?.toString() ?: ""
        val surname = binding.secondInput.editText?.text?.toString() ?: ""

        viewModel.updateName(firstName, surname)
    }

    companion object {
        /**
         * Argument keys that callers use to pass the current name and surname into this fragment.
         */
        const val KEY_NAME = "com.elnerel.mission.name"
        const val KEY_SURNAME = "com.elnerel.mission.surname"

        private fun configureToolbar(fragment: ChangeNameFragment, builder: ToolbarModelWithDrawerBuilder) {
            builder.setLeft(backItem(fragment))
            builder.center { configureCenterTitle(fragment, this) }
            builder.right { configureRightAction(fragment, this) }
        }

        private fun configureCenterTitle(fragment: ChangeNameFragment, builder: ToolbarItemBuilder) {
            builder.apply {
                text = fragment.getString(R.string.name)
            }
        }

        private fun configureRightAction(fragment: ChangeNameFragment, builder: ToolbarItemBuilder) {
            builder.apply {
                text = fragment.getString(R.string.save)
                // A bound reference, so tapping save runs onSave on this fragment instance.
                action = fragment::onSave
            }
        }
    }
}
