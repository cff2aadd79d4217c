/*
 * Lets the user delete their account after a confirmation dialog, then leaves for the finish
 * screen. Tapping the delete button opens a confirm dialog, and only confirming calls
 * deleteAccount on the UserStateModel. The model's signals drive the screen: a working signal
 * shows progress, a state signal hides it and navigates, and errors go to handleFailure.
 */
package com.elnerel.mission.ui.account

import app.account.UserStateModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elnerel.mission.R
import app.binding.FragmentDeleteAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.messageDialog
import javax.inject.Inject
import app.mower2.MowerException
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.FragmentNavMenus.backItem
import app.toolbar.viewBindingOf

@AndroidEntryPoint
class DeleteAccountFragment :
    BaseFragment(R.layout.fragment_delete_account) {
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager
    private val binding by viewBindingOf(FragmentDeleteAccountBinding::bind)
    private val viewModel by viewModels<UserStateModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to the view's lifecycle owner rather than the fragment itself.
        LifecycleBinder(viewLifecycleOwner).apply {
            viewModel.apply {
                observeWorking(this) { showProgress() }
                // Any state emission counts as a finished deletion, so progress is hidden before
                // the finish screen opens.
                observeState(this) {
                    hideProgress()
                    navigator.openFinishScreen()
                }
                observeErrors(this) {
                    handleFailure(it)
                }
            }
        }
        toolbarManager.set {
            setLeft(backItem(this@DeleteAccountFragment))
            center {
                setText(getString(R.string.deleteAccountTitle))
            }
        }
        with(binding) {
            deleteButton.setOnClickListener {
                // Nothing is sent to the model until the user presses confirm in this dialog.
                dialogManager.show(askUser(message = getString(R.string.confirmDeleteMessage)) {
                    setTitle(getString(R.string.deleteConfirmLabel))
                    setOnConfirm {
                        viewModel.deleteAccount()
                    }
                })
            }
        }
    }

    /**
     * Progress is hidden first so the spinner started by observeWorking does not stay behind the
     * error dialog. A MowerException gets the mower-unavailable message, and every other failure
     * falls back to BaseFragment's handling.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is MowerException -> dialogManager.show(
                messageDialog(getString(R.string.mowerUnavailableMessage))
            )

            else -> super.handleFailure(failure)
        }
    }
}
