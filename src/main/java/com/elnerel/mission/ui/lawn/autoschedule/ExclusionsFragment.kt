/*
 * Shows the auto-schedule's weekday list with an on/off switch, and edits both through a
 * GardenViewModel shared across the auto-schedule graph. Each schedule value from plotsLiveData is
 * pushed into the ScheduleAdapter and the switch. A switch tap sends the new checked state back to
 * the view model, and tapping a weekday opens the day picker for it. The adapter is created before
 * the observer is registered, because updateUI writes to it.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.control.GardenViewModel
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.garden.calendar.Weekday
import app.schedule.ui.ScheduleAdapter
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBinding
import app.ui.util.onGoBack
import com.elnerel.mission.R
import app.binding.RecyclerSwitchBinding
import app.mower2.LawnSchedule as AutoSchedule
import javax.inject.Inject

class ExclusionsFragment : ExclusionsFragmentBase(R.layout.fragment_my_lawn_no_working_time) {
    // Scoped to the navigation graph so the auto-schedule screens share one instance.
    private val viewModel by hiltNavGraphViewModels<GardenViewModel>(R.id.nav_auto_schedule)
    private lateinit var adapter: ScheduleAdapter

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var appNavigator : DialogManager

    private val binding by viewBinding(RecyclerSwitchBinding::bind)

    private fun onItemPicked(item: Weekday) {
        navigator().openDayPicker(item)
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) = builder.run {
        setLeft(FragmentNavMenus.backItem(this@ExclusionsFragment))
        setCenter {
            setText(getString(R.string.my_lawn_no_working_time))
        }
        setRight {
            setText(getString(R.string.done))
            setAction(this@ExclusionsFragment::onGoBack)
        }
    }

    /**
     * This runs after the click has already flipped the switch, so isChecked is the new value the
     * user chose; the view argument is not used.
     */
    private fun onToggleClicked(view: View) {
        viewModel.setExcluded(binding.toggleSwitch.isChecked)
    }

    /**
     * Setting isChecked from code does not fire the click listener, so this refresh does not send
     * the value back to the view model.
     */
    private fun updateUI(schedule: AutoSchedule) {
        adapter.setSchedule(schedule)
        binding.toggleSwitch.isChecked = schedule.enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ScheduleAdapter { onItemPicked(it) }

        LifecycleBinder(viewLifecycleOwner)
            .observeNonNull(viewModel.plotsLiveData, ::updateUI)
        toolbarManager.updateToolbar(::configureToolbar)

        binding.recyclerView.run {
            adapter = this@ExclusionsFragment.adapter
            // With no item animator, rows do not animate each time updateUI hands the adapter a
            // new schedule.
            itemAnimator = null
        }

        binding.toggleSwitch.setOnClickListener(this::onToggleClicked)
    }
}
