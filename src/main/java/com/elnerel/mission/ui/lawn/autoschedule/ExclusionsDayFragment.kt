/*
 * Lets the user edit one weekday's mowing and irrigation exclusion slots, or mark the whole day as
 * excluded, and save the result for that day or for every day. The schedule from the shared view
 * model seeds a local mutable slot list. Each edit (time picker, add, remove, overlap replacement)
 * changes that list and then calls rebuildRows, which regenerates the adapter rows and recomputes
 * the all-days switch. onDone either clears days at once or sends the slots to the view model. A
 * COMPLETE load state then copies the slots into one or all days and navigates back, while
 * failures come back through handleFailure.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import app.toolbar.action
import app.toolbar.center
import app.toolbar.left
import app.toolbar.right
import app.toolbar.set
import app.toolbar.text
import app.mower2.copy
import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.control.GardenViewModel
import app.device.BaseLoadingViewModel
import app.device.LifecycleBinder
import app.format.DurationFormatter
import app.garden.calendar.Weekday
import app.lawn.list.TimeSlotAddRowItem
import app.lawn.list.TimeSlotAdapter
import app.lawn.list.TimeSlotHeaderItem
import app.lawn.list.TimeSlotRowItem
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.dialog.DialogManager
import app.ui.util.TimePickerConfiguration
import app.dialog.dualChoiceDialog
import app.ui.util.isApi33OrHigher
import app.dialog.messageDialog
import app.ui.util.showTimePicker
import app.dialog.singleChoiceDialog
import app.ui.util.triggerBackPress
import app.binding.SwitchListBinding
import app.mower2.LawnSchedule as AutoSchedule
import app.mower2.SlotException
import app.mower2.SlotsOverlappingException
import app.mower2.durationBetween
import java.time.LocalTime
import javax.inject.Inject

class ExclusionsDayFragment : BaseAutoScheduleFragment(LayoutIds.FRAGMENT_NO_WORKING_TIME_DAY) {

    companion object {
        /**
         * Argument key under which the Weekday to edit is passed; it is read when the view is
         * created, and a missing or wrongly typed value fails there.
         */
        const val DAY: String = "com.elnerel.mission.ui.lawn.autoschedule.day"
    }

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding: SwitchListBinding by viewBindingOf(SwitchListBinding::bind)

    private val viewModel: GardenViewModel by hiltNavGraphViewModels(ResourceIds.nav_auto_schedule)

    private lateinit var adapter: TimeSlotAdapter
    private lateinit var day: Weekday
    private var autoSchedule: AutoSchedule? = null
    private var allowIrrigation = false
    /**
     * Working copy of the edited day's slots, both reasons mixed. Every emission of the schedule
     * replaces it wholesale, dropping unsaved edits.
     */
    private var slots = mutableListOf<AutoSchedule.Slot>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These callbacks read day and adapter, which are lateinit and assigned further down in
        // this method, so they must not run before it returns.
        LifecycleBinder(viewLifecycleOwner).apply {
            with(viewModel) {
                observeNonNull(plotsLiveData) {
                    autoSchedule = it
                    // Irrigation rows are enabled only when the schedule's ignoreRain is true;
                    // null counts as false.
                    allowIrrigation = it.ignoreRain ?: false
                    slots = it.getSlotsFor(day).toMutableList()
                    binding.firstSwitch.isChecked = it.isDayExcluded(day)

                    rebuildRows()
                }
                observe(stateLiveData) {
                    if (it == BaseLoadingViewModel.LoadState.COMPLETE) {
                        // The all-days switch decides whether the saved slots are copied into
                        // every weekday or only into the edited one, after which the screen
                        // closes.
                        if (binding.secondSwitch.isChecked) Weekday.entries.forEach { day ->
                            fillDay(day, slots)
                        } else fillDay(day, slots)
                        triggerBackPress()
                    }
                }
                observeErrors(viewModel) {
                    handleFailure(it)
                }
            }
        }

        adapter = TimeSlotAdapter()
        // API 33 and up uses the typed getSerializable; older versions use the deprecated untyped
        // call with a safe cast. Either a missing bundle or a non-Weekday value ends in
        // IllegalStateException.
        day = arguments?.run {
            @Suppress("DEPRECATION")
            if (isApi33OrHigher()) getSerializable(DAY, Weekday::class.java)
            else getSerializable(DAY) as? Weekday
        } ?: error("null day")

        toolbarManager.set {
            left(backItem())
            center {
                text(DurationFormatter.format(day))
            }
            right {
                text(getString(StringIds.OK))
                action { onDone() }
            }
        }

        with(binding) {
            itemList.adapter = adapter
            // With no animator, resubmitting the whole list on each edit runs no item animations.
            itemList.itemAnimator = null

            // A tap on the frame must toggle the switch by hand, while a tap on the switch has
            // already toggled it, so that listener only rebuilds.
            firstFrame.setOnClickListener {
                firstSwitch.toggle()
                rebuildRows()
            }
            firstSwitch.setOnClickListener {
                rebuildRows()
            }
        }
    }

    /**
     * Whole-day exclusion disables every row. Irrigation rows additionally need allowIrrigation.
     */
    private fun rebuildRows() {
        val disabled = binding.firstSwitch.isChecked
        val enabled = !disabled

        adapter.submitList(
            buildList {
                add(
                    TimeSlotHeaderItem(
                        id = "header_mowing",
                        enabled = enabled,
                        title = StringIds.MOWING,
                        icon = DrawableIds.lawn,
                    )
                )
                // Inside run the receiver is the read-only filtered list, so size counts only
                // GENERIC slots, while add and addAll resolve to the buildList builder. With two
                // mowing slots no add row appears, so at most two can be added here.
                slots.filter { it.reason == AutoSchedule.SlotReason.GENERIC }.run {
                    // Row ids are positional, so removing the first slot gives the old second slot
                    // the id slot_mowing0. Each row's lambdas capture the slot object current at
                    // build time.
                    addAll(mapIndexed { index, slot ->
                        TimeSlotRowItem(
                            id = "slot_mowing$index",
                            enabled = enabled,
                            first = index == 0,
                            from = slot.startTime,
                            to = slot.endTime,
                            actionFrom = { showStartTimePicker(slot) },
                            actionTo = { showEndTimePicker(slot) },
                            actionRemove = { removeSlot(slot) },
                        )
                    })
                    if (size < 2) add(
                        TimeSlotAddRowItem(
                            id = "more_mowing",
                            enabled = enabled,
                            title = StringIds.TOGGLE_SLOT,
                            action = { addGenericSlot() },
                        )
                    )
                }
                add(
                    TimeSlotHeaderItem(
                        id = "header_irrigation",
                        enabled = enabled && allowIrrigation,
                        title = StringIds.IRRIGATION,
                        icon = DrawableIds.irrigator,
                    )
                )
                // Same layout as the mowing group, with the same limit of two add-able IRRIGATION
                // slots.
                slots.filter { it.reason == AutoSchedule.SlotReason.IRRIGATION }.run {
                    addAll(mapIndexed { index, slot ->
                        TimeSlotRowItem(
                            id = "slot_irrigation$index",
                            enabled = enabled && allowIrrigation,
                            first = index == 0,
                            from = slot.startTime,
                            to = slot.endTime,
                            actionFrom = { showIrrigationStartTimePicker(slot) },
                            actionTo = { showIrrigationEndTimePicker(slot) },
                            actionRemove = { removeIrrigationSlot(slot) },
                        )
                    })
                    if (size < 2) add(
                        TimeSlotAddRowItem(
                            id = "more_irrigation",
                            enabled = enabled && allowIrrigation,
                            title = StringIds.PRECIPITATION,
                            action = { addIrrigationSlot() },
                        )
                    )
                }
            }
        )

        // When every day already matches, the all-days switch is forced on, dimmed to half alpha
        // and disabled, since saving for all days would change nothing.
        val all = areAllDaysEqual()

        binding.secondSwitch.isChecked = all
        binding.secondFrame.alpha = if (all) 0.5f else 1.0f
        binding.secondSwitch.isEnabled = !all
    }

    // True when every weekday has the edited day's exclusion state and the same slots.
    private fun areAllDaysEqual(): Boolean {
        val autoSchedule = autoSchedule ?: return false
        val first = binding.firstSwitch.isChecked
        return Weekday.entries.map {
            // map is inline, so this return leaves areAllDaysEqual itself: one day with a
            // different exclusion state gives false without comparing slots.
            if (autoSchedule.isDayExcluded(it) != first) return false
            // The edited day uses the unsaved local list, and list equality is order-sensitive, so
            // the same slots in another order count as different.
            if (it != day) autoSchedule.getSlotsFor(it)
            else slots
        }.distinct().size == 1
    }

    /**
     * Excluding the day clears it (or every day) and closes at once. Otherwise applySlots runs,
     * and closing waits for the COMPLETE state or an error.
     */
    private fun onDone() {
        if (binding.firstSwitch.isChecked) {
            if (binding.secondSwitch.isChecked)
                Weekday.entries.forEach { viewModel.clearDay(it) }
            else viewModel.clearDay(day)
            triggerBackPress()
        } else viewModel.applySlots(slots)
    }

    private fun showStartTimePicker(slot: AutoSchedule.Slot) {
        requireContext().showTimePicker(
            configuration = TimePickerConfiguration.getDefault(),
            initialTime = slot.startTime,
        ) { time ->
            val index = slots.indexOf(slot)
            // The slot is found by equality and replaced with a copy. rebuildRows then rebinds
            // rows to the new object, so later picker taps see the updated slot.
            val newSlot = slot.copy(startTime = time)
            slots[index] = newSlot

            rebuildRows()
        }
    }

    private fun showEndTimePicker(slot: AutoSchedule.Slot) {
        requireContext().showTimePicker(
            configuration = TimePickerConfiguration.getDefault(),
            initialTime = slot.endTime,
        ) { time ->
            val index = slots.indexOf(slot)
            // Only the duration is stored, computed from the current start to the picked time, so
            // the end follows the start.
            val newSlot = slot.copy(duration = durationBetween(slot.startTime, time))
            slots[index] = newSlot

            rebuildRows()
        }
    }

    private fun removeSlot(slot: AutoSchedule.Slot) {
        slots.remove(slot)
        rebuildRows()
    }

    private fun addGenericSlot() {
        // New slots span midnight to midnight and are appended to the end of the list.
        slots.add(AutoSchedule.Slot(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT, AutoSchedule.SlotReason.GENERIC))
        rebuildRows()
    }

    private fun showIrrigationStartTimePicker(slot: AutoSchedule.Slot) {
        requireContext().showTimePicker(
            configuration = TimePickerConfiguration.getDefault(),
            initialTime = slot.startTime,
        ) { time ->
            val index = slots.indexOf(slot)
            val newSlot = slot.copy(startTime = time)
            slots[index] = newSlot

            rebuildRows()
        }
    }

    private fun showIrrigationEndTimePicker(slot: AutoSchedule.Slot) {
        requireContext().showTimePicker(
            configuration = TimePickerConfiguration.getDefault(),
            initialTime = slot.endTime,
        ) { time ->
            val index = slots.indexOf(slot)
            val newSlot = slot.copy(duration = durationBetween(slot.startTime, time))
            slots[index] = newSlot

            rebuildRows()
        }
    }

    private fun removeIrrigationSlot(slot: AutoSchedule.Slot) {
        slots.remove(slot)
        rebuildRows()
    }

    private fun addIrrigationSlot() {
        // Appended with IRRIGATION reason so that only the irrigation group shows it.
        slots.add(AutoSchedule.Slot(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT, AutoSchedule.SlotReason.IRRIGATION))
        rebuildRows()
    }

    override fun handleFailure(failure: Throwable) {
        when {
            // when tries branches in order, so an overlap failure is handled here even if it would
            // also match SlotException below.
            failure is SlotsOverlappingException -> {
                // With a proposed replacement slot, the user may swap the two clashing slots for
                // it. Without one, only a notice with a discard button is shown.
                if (failure.slot != null) {
                    dialogManager.show(dualChoiceDialog {
                        message(getString(StringIds.EXCLUSION_OVERLAP))
                        positive {
                            text(getString(StringIds.SLOT_REPLACE))
                            action {
                                slots.remove(failure.slots.first as AutoSchedule.Slot)
                                slots.remove(failure.slots.second as AutoSchedule.Slot)
                                slots.add(failure.slot as AutoSchedule.Slot)
                                // Re-sorting by reason, then start, then end keeps a stable order
                                // after the swap, which matters because areAllDaysEqual compares
                                // the lists in order.
                                slots.sortWith(
                                    compareBy(
                                        AutoSchedule.Slot::getReason,
                                        AutoSchedule.Slot::getStartTime,
                                        AutoSchedule.Slot::getEndTime,
                                    )
                                )

                                rebuildRows()
                            }
                        }
                        // Discard carries no action, so the local slots stay as they were.
                        negative {
                            text(getString(StringIds.DISCARD))
                        }
                    })
                } else {
                    dialogManager.show(singleChoiceDialog {
                        title(getString(StringIds.EXCLUSION_OVERLAP))
                        actionButton {
                            text(getString(StringIds.DISCARD))
                        }
                    })
                }
            }

            failure is SlotException -> {
                // Any other slot failure shows a plain message; non-slot failures fall through to
                // the base handler.
                val message = getString(StringIds.EXCLUSION_OVERFLOW)
                dialogManager.show(messageDialog(message))
            }

            else -> super.handleFailure(failure)
        }
    }
}
