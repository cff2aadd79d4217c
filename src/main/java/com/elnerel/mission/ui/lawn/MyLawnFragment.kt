package com.elnerel.mission.ui.lawn

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.control.GardenViewModel
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.dialog.DialogManager
import app.lawn.list.LawnAdapter
import app.mower.viewmodel.StatusViewModel
import app.toolbar.ToolbarBinder
import com.elnerel.mission.R
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * "My lawn": the lawn's rows (schedule or no-work times, rain delay, size, zones, and with mulch
 * the grass, soil, irrigation and nutrition), each with its state; a tap opens the row's screen.
 * The start of nav_auto_schedule, so it shares the lawn settings the auto-schedule screens edit.
 */
class MyLawnFragment : MyLawnFragmentBase(R.layout.fragment_my_lawn) {

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var preferences: UnitPreferenceStore

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val statusViewModel: StatusViewModel by viewModels()
    private val gardenViewModel by hiltNavGraphViewModels<GardenViewModel>(R.id.nav_auto_schedule)
    private val adapter = LawnAdapter()

    /** Lists the rows once the mower and its lawn settings are known; the status may still be missing. */
    private fun refresh() {
        val mower = statusViewModel.stateSource.value ?: return
        val settings = gardenViewModel.plotsLiveData.value ?: return
        val status = statusViewModel.secondaryState.value
        viewLifecycleOwner.lifecycleScope.launch {
            with(adapter) { mainActivity.loadMower(mower, status, settings, preferences.getPreferredUnitOfMeasure()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarManager.setWithDrawer {
            center {
                text = getString(R.string.myLawn)
            }
        }
        (view as RecyclerView).adapter = adapter
        LifecycleBinder(viewLifecycleOwner).apply {
            observeNonNull(statusViewModel.stateSource) { refresh() }
            observe(statusViewModel.secondaryState) { refresh() }
            observeNonNull(gardenViewModel.plotsLiveData) { refresh() }
            observeErrors(statusViewModel) { handleFailure(it) }
            observeErrors(gardenViewModel) { handleFailure(it) }
        }
        // Back from one of its screens with the auto-schedule on: the answers and no-work times
        // that they left in the shared lawn settings are saved with the mower.
        if (gardenViewModel.plotsLiveData.value?.mulch == true) gardenViewModel.harvest()
    }
}
