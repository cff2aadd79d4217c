/*
 * Lets the user pick the lawn's grass type from a list, through the same navigation-graph-scoped
 * GardenViewModel as the other auto-schedule screens. A choice in SpeciesAdapter goes to
 * applyGrass. Each schedule value coming back from plotsLiveData then moves the adapter's
 * selection to its grass, so the highlighted row follows the view model rather than the tap alone.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.control.GardenViewModel
import app.device.LifecycleBinder
import app.schedule.ui.SpeciesAdapter
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBinding
import app.ui.util.onGoBack
import com.elnerel.mission.R
import app.binding.RecyclerSwitchBinding
import app.mower2.LawnSchedule as AutoSchedule
import javax.inject.Inject

class GrassFragment : GrassFragmentBase(R.layout.fragment_my_lawn_grass_specie) {
    // Scoped to the navigation graph so the auto-schedule screens share one instance.
    private val viewModel by hiltNavGraphViewModels<GardenViewModel>(R.id.nav_auto_schedule)
    private lateinit var adapter: SpeciesAdapter

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBinding(RecyclerSwitchBinding::bind)

    /**
     * The adapter may report null, which is passed to applyGrass unchanged.
     */
    private fun onSpecieChosen(specie: AutoSchedule.GrassType?) {
        viewModel.applyGrass(specie)
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) = builder.run {
        setLeft(FragmentNavMenus.backItem(this@GrassFragment))
        setCenter {
            setText(getString(R.string.my_lawn_grass_species))
        }
        setRight {
            setText(getString(R.string.done))
            setAction(this@GrassFragment::onGoBack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer lambda reads adapter, which is only assigned further below, so the adapter
        // must be set before the first schedule value is delivered.
        LifecycleBinder(viewLifecycleOwner)
            .observeNonNull(viewModel.plotsLiveData) {
                adapter.setSelectedSpecies(it.grass)
            }
        toolbarManager.updateToolbar(::configureToolbar)

        adapter = SpeciesAdapter(this::onSpecieChosen)

        // The activity serves as the context for the list's LinearLayoutManager.
        val compatActivity = mainActivity()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(compatActivity)
            adapter = this@GrassFragment.adapter
        }
    }
}
