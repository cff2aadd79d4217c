/*
 * Lets the user edit the time slots of one weekday of a mower schedule, shown as a list of rows
 * whose pickers and buttons change a local copy of the slots. Each schedules emission from the
 * shared ScheduleViewModel replaces that copy and the slot limit, and every edit rebuilds the
 * whole list through rebuildAdapterList. Done passes the local slots to applySchedule. When status
 * becomes COMPLETE, the slots are written to this day or, with the checkbox ticked, to every day.
 * Slot errors appear as dialogs, and overlapping slots can be merged.
 */
package com.elnerel.mission.ui.lawn.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.binding.BottomSheetScheduleInfoBinding
import app.binding.FragmentScheduleDayBinding
import app.mower2.MowerScheduler2 as MowerScheduler
import app.mower2.SlotException
import app.mower2.SlotsOverlappingException
import app.mower2.durationBetween
import app.garden.calendar.Weekday as Days
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogManager
import app.dialog.dualChoiceDialog
import app.dialog.messageDialog
import app.dialog.showBottomSheet
import app.dialog.singleChoiceDialog
import app.format.DurationFormatter
import app.device.BaseLoadingViewModel
import app.device.LifecycleBinder
import com.elnerel.mission.R
import app.lawn.list.TimeSlotAdapter
import app.lawn.list.TimeSlotAddRowItem
import app.lawn.list.TimeSlotHeaderItem
import app.lawn.list.TimeSlotRowItem
import app.toolbar.ToolbarBinder as ToolbarManager
import app.toolbar.backItem
import app.toolbar.center
import app.toolbar.onClick
import app.toolbar.right
import app.toolbar.set
import app.toolbar.viewBinding
import app.ui.util.TimePickerConfiguration
import app.ui.util.hideKeyboard
import app.ui.util.isApi33OrHigher
import app.ui.util.showTimePicker
import app.control.ScheduleViewModel
import java.time.Duration
import java.time.LocalTime
import javax.inject.Inject
import kotlin.comparisons.compareBy

@AndroidEntryPoint
class ScheduleDayFragment :
    ScheduleDayFragmentBase(R.layout.fragment_schedule_day) {

    private val binding by viewBinding(FragmentScheduleDayBinding::bind)
    /**
     * Scoped to the R.id.schedule_day navigation graph, so every destination in that graph shares
     * one instance.
     */
    private val viewModel by hiltNavGraphViewModels<ScheduleViewModel>(R.id.schedule_day)

    @Inject
    lateinit var toolbarManager: ToolbarManager

    @Inject
    lateinit var dialogManager: DialogManager

    private lateinit var adapter: TimeSlotAdapter
    private lateinit var day: Days
    /**
     * Null until the first schedules emission; until then isSameForAllDays returns false and rows
     * show no window.
     */
    private var scheduler: MowerScheduler? = null
    /**
     * Working copy for the current day; every callback edits it and then rebuilds the list.
     */
    private var slots = mutableListOf<MowerScheduler.Slot>()
    /**
     * Stays 1 until a scheduler arrives, so at most one slot can be added before then.
     */
    private var maxSlots = 1

    /**
     * Branches are tested in order, so an overlap is handled before the general SlotException
     * case; other failures go to the base class.
     */
    override fun handleFailure(failure: Throwable) {
        when (failure) {
            is SlotsOverlappingException -> {
                // A non-null slot is the merged replacement, so only then is merging offered
                // instead of a plain cancel.
                val dialog = if (failure.slot != null) {
                    dualChoiceDialog {
                        message = getString(R.string.schedule_slots_overlapping)
                        positive {
                            text = getString(R.string.schedule_merge_slots)
                            onClick {
                                // Replace the two overlapping slots by the merged one
                                slots.remove(failure.slots.first as MowerScheduler.Slot)
                                slots.remove(failure.slots.second as MowerScheduler.Slot)
                                slots.add(failure.slot as MowerScheduler.Slot)
                                // Keeps the list ordered by day, start and end after the merged
                                // slot is appended at the tail.
                                slots.sortWith(
                                    compareBy(
                                        MowerScheduler.Slot::day,
                                        MowerScheduler.Slot::startTime,
                                        MowerScheduler.Slot::getEndTime
                                    )
                                )
                                rebuildAdapterList()
                            }
                        }
                        negative {
                            text = getString(R.string.dialog_cancel)
                        }
                    }
                } else {
                    singleChoiceDialog {
                        message = getString(R.string.schedule_slots_overlapping)
                        actionButton {
                            text = getString(R.string.dialog_cancel)
                        }
                    }
                }
                dialogManager.show(dialog)
            }
            is SlotException -> {
                val message = getString(R.string.schedule_slot_error)
                val dialog = messageDialog(message)
                dialogManager.show(dialog)
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binder = LifecycleBinder(viewLifecycleOwner)
        val vm = viewModel
        // Replaces the local slots with the stored ones for this day, discarding unsaved edits,
        // and takes the per-day limit from the scheduler.
        binder.observeNonNull(vm.schedules) { scheduler: MowerScheduler ->
            this.scheduler = scheduler
            maxSlots = scheduler.maxSlotsPerDay
            slots = scheduler.getSlotsForDay(day).toMutableList()
            rebuildAdapterList()
        }
        binder.observeNonNull(vm.status) { status ->
            if (status == BaseLoadingViewModel.LoadState.COMPLETE) {
                // Copied so that later edits to slots do not change the list handed to setSlots.
                val items = slots.toList()
                // A checked box applies the edited slots to every day
                if (binding.checkbox.isChecked) {
                    for (d in Days.values()) vm.setSlots(d, items)
                } else {
                    vm.setSlots(day, items)
                }
                hideKeyboard()
            }
        }
        binder.observeErrors(vm) { handleFailure(it) }
        // The day must be passed as a serializable Days under PARAM_DAY, otherwise error throws
        // IllegalStateException; API 33 added the typed getSerializable overload.
        day = (arguments?.run {
            if (isApi33OrHigher()) {
                getSerializable(PARAM_DAY, Days::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(PARAM_DAY)
            }
        } as? Days) ?: error("null day")
        toolbarManager.set {
            setLeft(backItem(this@ScheduleDayFragment))
            center {
                text = DurationFormatter.format(day)
            }
            right {
                text = getString(R.string.done)
                onClick(this@ScheduleDayFragment::onDone)
            }
        }
        adapter = TimeSlotAdapter()
        binding.list.run {
            adapter = this@ScheduleDayFragment.adapter
            // With no animator, rebuilding the full list after each edit does not animate every
            // row.
            itemAnimator = null
        }
    }

    private fun onDone() {
        // Passes the live mutable list, not a copy.
        viewModel.applySchedule(slots)
    }

    private fun showInfoSheet() {
        dialogManager.showBottomSheet { dialog ->
            val sheetBinding = BottomSheetScheduleInfoBinding.inflate(LayoutInflater.from(context))
            sheetBinding.closeButton.setOnClickListener { dialog.dismiss() }
            sheetBinding.root
        }
    }

    /**
     * Every row callback captures its index, so after any change, including a removal that shifts
     * indices, the list must be rebuilt to rebind the callbacks to the new positions.
     */
    private fun rebuildAdapterList() {
        val items = mutableListOf<Any>()
        items.add(TimeSlotHeaderItem("header", true, R.string.schedule_time_slots, R.drawable.ic_schedule))
        // Ids are position based, so the first row is flagged by index 0. The window from
        // computeSlotWindow is shown only when positive; zero or a missing scheduler gives null.
        items.addAll(slots.mapIndexed { index, slot ->
            TimeSlotRowItem(
                "slot$index",
                true,
                index == 0,
                slot.startTime,
                slot.endTime,
                (scheduler?.computeSlotWindow(slot)?.first ?: Duration.ZERO).takeIf { it > Duration.ZERO },
                slot.borderCut,
                {
                    requireContext().showTimePicker(
                        configuration = TimePickerConfiguration.getDefault(),
                        initialTime = slot.startTime,
                    ) {
                        // Replaces the slot through copy rather than changing it in place.
                        slots[index] = slots[index].copy(startTime = it)
                        rebuildAdapterList()
                    }
                },
                {
                    requireContext().showTimePicker(
                        configuration = TimePickerConfiguration.getDefault(),
                        initialTime = slot.endTime,
                    ) {
                        // The end time is stored as a duration from the start.
                        slots[index] = slots[index].copy(duration = durationBetween(slot.startTime, it))
                        rebuildAdapterList()
                    }
                },
                {
                    // A null borderCut counts as false, so the first toggle sets it to true.
                    slots[index] = slots[index].copy(borderCut = !(slots[index].borderCut ?: false))
                    rebuildAdapterList()
                },
                { showInfoSheet() },
                {
                    slots.removeAt(index)
                    rebuildAdapterList()
                },
            )
        })
        // With maxSlots 3 and two slots, the add row is shown. With three slots, it is hidden.
        if (slots.size < maxSlots) {
            items.add(TimeSlotAddRowItem("more", true, R.string.schedule_add_slot) {
                // New slots start enabled on this day, from midnight to midnight, until the user
                // picks times.
                slots.add(MowerScheduler.Slot(true, day, LocalTime.MIDNIGHT, LocalTime.MIDNIGHT, false, null))
                rebuildAdapterList()
            })
        }
        adapter.submitList(items)
        // When every day already matches, the checkbox is forced on and disabled, with its label
        // dimmed to 0.5 alpha.
        val sameForAllDays = isSameForAllDays()
        binding.checkbox.isChecked = sameForAllDays
        binding.checkboxLabel.alpha = if (sameForAllDays) 0.5f else 1.0f
        binding.checkbox.isEnabled = !sameForAllDays
    }

    // True when every other day already has the slots being edited
    private fun isSameForAllDays(): Boolean {
        // Compares against the scheduler's stored slots for the other days, not against their
        // unsaved edits.
        val sch = scheduler ?: return false
        val current = slots
        for (d in Days.values()) {
            if (d == day) continue
            val other = sch.getSlotsForDay(d)
            // Slots are matched by position, so two days that list the same slots in a different
            // order count as different.
            if (current.size != other.size) return false
            for (t in current.indices) {
                val a = current[t]
                val b = other[t]
                // The day itself is not compared, since it always differs between days.
                if (a.enabled != b.enabled ||
                    a.borderCut != b.borderCut ||
                    a.startTime != b.startTime ||
                    a.endTime != b.endTime ||
                    a.zones != b.zones
                ) return false
            }
        }
        return true
    }

    companion object {
        /**
         * Argument key under which the Days value must be stored.
         */
        private const val PARAM_DAY = "com.elnerel.mission.ui.lawn.schedule.day"
    }

}
