/*
 * Shows the activity log from ActivityLogViewModel in a RecyclerView, with a switch that filters
 * the list. A progress indicator appears during setup and is cleared by the first non-null log
 * list. Each list update refreshes the empty-state text and the adapter items, then reapplies the
 * filter for the current switch position. Toggling the switch only refilters and does not reload
 * the data.
 */
package com.elnerel.mission.ui.activities

import app.activitylog.ActivityLogAdapter
import app.mower2.ActivityLog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnerel.mission.R
import app.binding.FragmentActivityLogBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.LifecycleBinder
import javax.inject.Inject
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.mower.viewmodel.ActivityLogViewModel

@AndroidEntryPoint
class ActivityLogFragment :
    BaseFragment(R.layout.fragment_activity_log) {

    /**
     * Created in onViewCreated with an empty list, and updateUI replaces its items later.
     */
    private lateinit var adapter: ActivityLogAdapter

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(FragmentActivityLogBinding::bind)
    private val viewModel by viewModels<ActivityLogViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).apply {
            viewModel.apply {
                // observeNonNull skips null values, so updateUI only ever receives a real list.
                observeNonNull(logs) {
                    updateUI(it)
                }
                observeErrors(this) {
                    handleFailure(it)
                }
            }
        }

        toolbarManager.setWithDrawer {
            center {
                setText(getString(R.string.activityLogTitle))
            }
        }

        // Stays visible until the first non-null log list reaches updateUI.
        showProgress()
        adapter = ActivityLogAdapter(requireContext(), arrayListOf())
        binding.apply {
            itemList.setHasFixedSize(true)
            itemList.layoutManager = LinearLayoutManager(context)
            itemList.adapter = adapter

            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                filterAdapter(isChecked)
            }
        }
    }

    private fun updateUI(it: List<ActivityLog>) {
        hideProgress()
        // titleText is shown only for an empty list. For example, 0 entries makes it visible and 3
        // entries hide it.
        binding.titleText.isVisible = it.isEmpty()
        adapter.updateItems(it)
        // Reapplying the filter here makes freshly loaded items follow the switch as it stands.
        filterAdapter(binding.toggleSwitch.isChecked)
    }

    /**
     * Both the switch listener and each data update call this, so the shown rows always match the
     * switch state.
     */
    private fun filterAdapter(isChecked: Boolean) {
        // Constraint is "" while the switch is checked, null otherwise
        adapter.filter.filter(if (isChecked) "" else null)
    }
}
