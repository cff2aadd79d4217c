/*
 * Shows a searchable list of time zones from TimeZoneTable and saves the chosen one, or the
 * device's current zone, through the view model. Each keystroke trims the text into searchQuery
 * and rebuilds the adapter's list; searchQuery also decides whether the list scrolls to the top
 * and whether the quick system-zone option is shown. When the view model emits a state, progress
 * is hidden and the fragment triggers a back press. When it emits an error, a ForbiddenException
 * gets its own message dialog. The adapter is created in onCreate, before onViewCreated attaches
 * it and submits the first list.
 */
package com.elnerel.mission.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import api.ForbiddenException
import app.device.LifecycleBinder
import app.mower.viewmodel.BrandedPlaceViewModel
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.ErrorHandlingFragment
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.dialog.DialogFactory
import app.ui.util.FragmentUtilsKt.triggerBackPress
import com.elnerel.mission.ui.BaseFragment
import app.binding.FragmentMowerSettingsTimeZoneBinding
import java.time.ZoneId
import timezones.TimeZoneAdapter
import timezones.TimeZoneItem
import timezones.TimeZoneTable

/**
 * toolbarManager is lateinit and is read in setupViews, so it must be assigned before
 * onViewCreated runs.
 */
class MowerSettingsTimeZoneFragment : BaseFragment(StringIds.fragmentMowerSettingsTimeZone) {
    // ===== On Create =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TimeZoneAdapter()
        LifecycleBinder(this).apply {
            observeState(viewModel) {
                hideProgress()
                // Any state emission ends the screen, so a save that completes takes the user
                // back.
                triggerBackPress(this@MowerSettingsTimeZoneFragment)
            }
            observeWorking(viewModel) {
                showProgress()
            }
            observeErrors(viewModel) {
                handleFailure(it)
            }
        }
    }

    // ===== On View Created =====
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).apply {
            observeWorking(viewModel) {
                showProgress()
            }
            observeErrors(viewModel) {
                handleFailure(it)
            }
            observeState(viewModel) {
                hideProgress()
                triggerBackPress(this@MowerSettingsTimeZoneFragment)
            }
        }

        setupViews()
        refreshTimeZones()
    }

    override fun handleFailure(failure: Throwable) {
        hideProgress()
        // Progress is hidden before dispatching, so it is cleared whether or not super shows
        // anything.
        when (failure) {
            is ForbiddenException -> {
                val errorMessage = getString(StringRes.forbiddenMessage)
                errorDialogsManager.show(DialogFactory.createMessageDialog(this, errorMessage))
            }

            else -> {
                super.handleFailure(failure)
            }
        }
    }

    // ===== View Setup =====
    private lateinit var adapter: TimeZoneAdapter
    private val binding: FragmentMowerSettingsTimeZoneBinding by viewBindingOf(FragmentMowerSettingsTimeZoneBinding::bind)
    private var searchQuery: String = ""

    private fun setupViews() {
        // Toolbar
        toolbarManager.updateToolbar {
            configureListItem(this)
        }

        // Recycler View
        binding.recyclerList.adapter = adapter
        // The list is re-submitted on every keystroke; with no animator, each filter result
        // appears without item animations.
        binding.recyclerList.itemAnimator = null

        // Search
        binding.includedItem.inputLayout.hint = getString(StringRes.searchHint)
        // The text is restored before the watcher is added, so it does not trigger a refresh here;
        // onViewCreated calls refreshTimeZones itself.
        binding.includedItem.inputField.setText(searchQuery)
        binding.includedItem.inputField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val text = s.toString()
                    applySearchQuery(text)
                }
            },
        )

        // Detected timezone
        val systemZoneId = ZoneId.systemDefault()
        binding.secondaryText.text = systemZoneId.id

        // Use system time zone
        binding.quickOptionContainer.setOnClickListener {
            useSystemTimeZone()
        }
    }

    private fun configureListItem(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(backItem(this))
        builder.setCenter {
            configureCenterText(this)
        }
    }

    private fun configureCenterText(center: ToolbarItemBuilder) {
        center.setText(getString(StringRes.timeZoneTitle))
    }

    // ===== Refreshing =====
    private fun refreshTimeZones() {
        // Items are rebuilt from the full table on each refresh rather than filtered from the
        // previous result, so shortening the query widens the list again.
        var list = buildTimeZoneItems(TimeZoneTable.timeZones)

        // Apply search filter if present
        if (searchQuery.isNotEmpty()) {
            // The match ignores case and can occur anywhere in the name, e.g. the query "ber"
            // matches the name "Berlin".
            list = list.filter { it.name.contains(searchQuery, true) }
        }

        // scrollToTop runs only after the adapter has committed the new list, so position 0 refers
        // to the updated items.
        adapter.submitList(list) {
            scrollToTop()
        }

        // Show the quick option only without a query and when the system time zone is in the list
        val detectedZoneId = ZoneId.systemDefault().id
        // The second value of each table pair is the zone id that is compared with the system id,
        // e.g. "Europe/Paris".
        val showDetectedSection = searchQuery.isEmpty() && TimeZoneTable.timeZones.map { it.second }.toSet().contains(detectedZoneId)
        binding.quickOptionContainer.visibility = if (showDetectedSection) View.VISIBLE else View.GONE
        binding.separator.visibility = if (showDetectedSection) View.VISIBLE else View.GONE
    }

    /**
     * In each pair, first is the displayed name and second is the zone id; each item's click
     * captures its own pair, and items are sorted by name.
     */
    private fun buildTimeZoneItems(list: List<Pair<String, String>>): List<TimeZoneItem> =
        list.map { zone ->
            TimeZoneItem(zone.first, zone.second).apply {
                setOnClick {
                    selectTimeZone(zone)
                }
            }
        }.sortedWith(compareBy { it.name })

    // ===== Actions =====
    private fun applySearchQuery(value: String) {
        // Trimming means a query of only spaces counts as empty, so the full list and the quick
        // option return.
        searchQuery = value.trim()
        refreshTimeZones()
    }

    private fun scrollToTop() {
        // While filtering, the list keeps its current position.
        if (searchQuery.isEmpty()) {
            binding.recyclerList.scrollToPosition(0)
        }
    }

    private fun selectTimeZone(selectedZone: Pair<String, String>) {
        // ZoneId.of throws a DateTimeException if the stored id is not a valid zone id.
        val tz = ZoneId.of(selectedZone.second)
        viewModel.saveTimezone(tz)
    }

    /**
     * Use detected system time zone
     */
    private fun useSystemTimeZone() {
        val tz = ZoneId.systemDefault()
        viewModel.saveTimezone(tz)
    }

    // ===== ViewModel =====
    private val viewModel: BrandedPlaceViewModel by viewModels()

    // ===== Manager =====
    lateinit var toolbarManager: ToolbarBinder
}
