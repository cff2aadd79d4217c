package com.elnerel.mission.ui.mower

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.mower.viewmodel.StatusViewModel
import app.toolbar.MowerNotifications
import app.toolbar.ToolbarBinder
import com.elnerel.mission.R

/**
 * The dashboard: the current mower's name in the toolbar with the ping action on its right, the
 * mower's controls (HomeActionsFragment) and its accessories (HomeEnhancementsFragment) below.
 * Both children read the mower's status from [statusViewModel].
 */
class HomeFragment : HomeFragmentBase(R.layout.fragment_home) {

    lateinit var dialogManager: DialogManager

    lateinit var mowerNotifications: MowerNotifications

    lateinit var toolbarBinder: ToolbarBinder

    val statusViewModel: StatusViewModel by viewModels()

    private var pingAction: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarBinder.initialize {
            setRight {
                setText(getString(R.string.ping))
                setIcon(R.drawable.ic_reset_24)
                setActive(true)
                setAction { pingAction?.invoke() }
            }
        }
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(R.id.homeActions, HomeActionsFragment.newInstance(arguments?.getBoolean(ARG_PING) ?: false))
                replace(R.id.homeEnhancements, HomeEnhancementsFragment())
            }
        }
        LifecycleBinder(viewLifecycleOwner).observeNonNull(statusViewModel.stateSource) { mower ->
            toolbarBinder.setCenter { setText(mower.name2 ?: mower.name) }
            // The mower's notifications are read once its dashboard shows.
            mowerNotifications.cancelNotifications(mower.id)
        }
    }

    /** What the toolbar's ping action does; HomeActionsFragment sets it. */
    fun setPingAction(action: () -> Unit) {
        pingAction = action
    }

    /** The ping action is disabled while a command or status load runs. */
    fun setLoading(loading: Boolean) {
        toolbarBinder.setRightEnabled(!loading)
    }

    private companion object {
        const val ARG_PING = "com.elnerel.mission.ui.mower.ping"
    }
}
