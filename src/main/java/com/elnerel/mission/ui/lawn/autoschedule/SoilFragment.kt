/*
 * Shows a list of soil types in which tapping a row writes the choice straight into a
 * GardenViewModel shared across the nav_auto_schedule graph. The same view model's plotsLiveData
 * feeds the current soil back into the adapter so the list marks it as selected. The toolbar only
 * offers ways to leave the screen.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import com.elnerel.mission.ui.BaseFragment
import app.toolbar.action
import app.toolbar.center
import app.toolbar.left
import app.toolbar.right
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnerel.mission.R
import app.binding.SwitchListBinding
import app.control.GardenViewModel
import javax.inject.Inject
import app.device.LifecycleBinder
import app.ui.util.onGoBack
import app.schedule.ui.SoilTypeAdapter
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf

class SoilFragment : BaseFragment(R.layout.fragment_my_lawn_soil_type) {

    /**
     * The view binding supplies itemList, the RecyclerView that holds the soil rows.
     */
    private val binding by viewBindingOf(SwitchListBinding::bind)

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    /**
     * Assigned near the end of onViewCreated, after the observer and toolbar are set up.
     */
    private lateinit var adapter: SoilTypeAdapter

    /**
     * Resolved on first use, not at construction, because the nav controller exists only once the
     * fragment is attached. Scoping to nav_auto_schedule lets other destinations in that graph share
     * this view model.
     */
    private val navBackStackEntry by lazy { this.findNavController().getBackStackEntry(R.id.nav_auto_schedule) }

    // View model scoped to the navigation graph's back stack entry
    private val viewModel: GardenViewModel by createViewModelLazy(
        GardenViewModel::class,
        { navBackStackEntry.viewModelStore },
        { navBackStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory(requireActivity(), navBackStackEntry.defaultViewModelProviderFactory) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each non-null plots value pushes its soil into the adapter, so the marked row follows
        // the view model.
        LifecycleBinder(viewLifecycleOwner).observeNonNull(viewModel.plotsLiveData) { soil ->
            adapter.setSelectedSoil(soil.soil)
        }

        // Both the back item and Done leave the screen; neither applies anything, because each tap
        // has already stored its choice.
        toolbarManager.updateToolbar {
            left(backItem())
            center { setText(getString(R.string.soil_type)) }
            right {
                setText(getString(R.string.done))
                action(this@SoilFragment::onGoBack)
            }
        }

        // There is no pending local selection: each tap calls applySoil at once.
        adapter = SoilTypeAdapter { soilType -> viewModel.applySoil(soilType) }
        binding.itemList.layoutManager = LinearLayoutManager(mainActivity)
        binding.itemList.adapter = adapter
    }
}
