/*
 * Shows the signed-in user's email, and name plus address, in two disabled inputs, and passes
 * button taps to an AccountPresenter built on the fragment's navigator. onViewCreated observes two
 * view models through the view's lifecycle. User-state updates refill the fields and rebind the
 * email and name buttons. The sign-out model shows progress while working, and when its state
 * arrives it hides progress and notifies the presenter. Failures from both models go to
 * handleFailure, which shows a message dialog for known error types and leaves the rest to
 * BaseFragment.
 */
package com.elnerel.mission.ui.account

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.account.UserStateModel
import app.device.LifecycleBinder
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.account.SignOutViewModel
import app.resources.R
import app.validation.EmailValidation
import app.validation.NameValidation
import app.mower2.WrappedException
import api.ForbiddenException
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.messageDialog
import app.binding.FragmentAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
internal class AccountFragment : BaseFragment(R.layout.fragment_account) {

    private val binding by viewBindingOf(FragmentAccountBinding::bind)

    private val accountViewModel: UserStateModel by viewModels()
    private val sessionViewModel: SignOutViewModel by viewModels()
    /**
     * The lazy delegate reads navigator only on first use, which is a click or a refreshed
     * sign-out state, not when the fragment is constructed.
     */
    private val presenter by lazy { AccountPresenter(navigator) }

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner, so observation is scoped to the same view that binding refers
        // to.
        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)
        val account = accountViewModel.userState
        lifecycleBinder.observeNonNull(account) { state ->
            binding.inputLayout.editText?.setText(state.email)
            // Name and address share one field, joined by a single space: name "Ann" and address
            // "Main St" show as "Ann Main St".
            binding.secondInputLayout.editText?.setText(state.name + " " + state.address)
            // These listeners are replaced on every emission, so each click passes the most recent
            // email, name and address, not the values from the first load.
            binding.fourthButton.setOnClickListener {
                presenter.onEmailClick(state.email)
            }
            binding.fifthButton.setOnClickListener {
                presenter.onNameClick(state.name, state.address)
            }
        }
        lifecycleBinder.observeErrors(accountViewModel, ::handleFailure)
        // Progress shown here is hidden later, either by the state observer below or by
        // handleFailure.
        lifecycleBinder.observeWorking(sessionViewModel) {
            showProgress()
        }
        lifecycleBinder.observeState(sessionViewModel) {
            hideProgress()
            presenter.onStateRefreshed()
        }
        lifecycleBinder.observeErrors(sessionViewModel, ::handleFailure)
        toolbarManager.setWithDrawer {
            center {
                text = getString(R.string.send_name)
            }
        }
        // Both inputs stay disabled, so the user cannot edit the displayed values in place.
        binding.inputLayout.isEnabled = false
        binding.secondInputLayout.isEnabled = false
        binding.inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.text_input_font)
        binding.inputLayout.hint = getString(R.string.title_d).uppercase(Locale.getDefault())
        binding.secondInputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.text_input_font)
        binding.secondInputLayout.hint = getString(R.string.passwd).uppercase(Locale.getDefault())
        binding.firstButton.setOnClickListener {
            presenter.onSyncClick(true)
        }
        binding.labelText.setOnClickListener {
            // signOut runs only if the user confirms the dialog; dismissing it leaves the session
            // untouched.
            dialogManager.show(askUser(title = getString(R.string.delete)) {
                setMessage(getString(R.string.logout_warning))
                onConfirm(sessionViewModel::signOut)
            })
        }
        binding.sixthButton.setOnClickListener {
            presenter.onDealerClick()
        }
        // The dealer section starts hidden on every view creation.
        binding.accountDealerContainer.isVisible = false
        binding.secondButton.setOnClickListener {
            presenter.onPasswordClick()
        }
        binding.thirdButton.setOnClickListener {
            presenter.onBackClick()
        }
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden before dispatching, so every failure clears it, including those
        // passed on to the base class.
        hideProgress()
        // Both email exceptions share one message, and any type not matched here falls through to
        // BaseFragment's handling.
        when (failure) {
            is EmailValidation.MissingEmailException,
            is EmailValidation.InvalidEmailException -> {
                val msg = getString(R.string.error_invalid_email)
                dialogManager.show(messageDialog(msg))
            }
            is WrappedException -> {
                val msg = getString(R.string.error_wrapped)
                dialogManager.show(messageDialog(msg))
            }
            is NameValidation.InvalidNameException -> {
                val msg = getString(R.string.error_invalid_name)
                dialogManager.show(messageDialog(msg))
            }
            is ForbiddenException -> {
                val msg = getString(R.string.error_forbidden)
                dialogManager.show(messageDialog(msg))
            }
            else -> super.handleFailure(failure)
        }
    }
}
