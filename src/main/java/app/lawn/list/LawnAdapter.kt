/*
 * Builds the lawn settings screen's rows and shows them in a RecyclerView. loadMower reads the
 * mower, its status, the lawn schedule and the unit system, then fills an ordered list of header
 * rows and feature rows and submits it to this ListAdapter. Each feature row carries two lambdas:
 * one builds its description from a string resource chosen by the label helpers, and one opens a
 * screen through the activity's navigator. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the LAYOUT_ID constants, because the same value is both the view
 * type and the layout that gets inflated.
 */
package app.lawn.list

import android.content.Context
import app.resources.DrawableIds
import app.resources.StringRes
import app.device.UnitSystem
import app.garden.calendar.Weekday
import app.mower2.FeatureFlag
import app.mower2.LawnSchedule
import app.mower2.Mower
import app.mower2.MowerScheduler
import app.mower2.MowerScheduler2
import app.mower2.MowerStatus2
import app.ui.util.UnitFormatsKt.formatAreaWithUnit
import com.elnerel.mission.ui.MainActivity
import units.fromSquareMeters

/**
 * Diffing uses the fixed string ids given in loadMower, so a row such as "SCHEDULE" keeps its
 * identity when the list is reloaded.
 */
internal class LawnAdapter
    : androidx.recyclerview.widget.ListAdapter<LawnItem, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        object : androidx.recyclerview.widget.DiffUtil.ItemCallback<LawnItem>() {
            override fun areItemsTheSame(oldItem: LawnItem, newItem: LawnItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: LawnItem, newItem: LawnItem): Boolean {
                // Compares with equals, so a row is rebound only when its item is not equal to the
                // previous one.
                return oldItem == newItem
            }
        }
    ) {

    private fun MainActivity.nonWorkTimeLabel(settings: LawnSchedule, context: Context): String {
        // The label is active when at least one weekday is excluded or has slots. For example, a
        // schedule whose only setting is an excluded Sunday still shows active.
        val idRes: Int = if (hasDailySettings(settings)) StringRes.active else StringRes.inactive
        return context.getString(idRes)
    }

    private fun MainActivity.openNonWorkTime() {
        navigator.showNonWorkTime()
    }

    private fun MainActivity.grassSpecieLabel(settings: LawnSchedule, context: Context): String {
        // A null or unlisted grass type falls through to notSet.
        val idRes: Int = when (settings.grass) {
            LawnSchedule.GrassType.FESTUCA_ARUNDINACEA -> StringRes.grassFestucaArundinacea
            LawnSchedule.GrassType.LOLIUM_PERENNE -> StringRes.grassLoliumPerenne
            LawnSchedule.GrassType.POA_PRATENSIS -> StringRes.grassPoaPratensis
            LawnSchedule.GrassType.FESTUCA_RUBRA -> StringRes.grassFestucaRubra
            LawnSchedule.GrassType.AGROSTIS_STOLONIFERA -> StringRes.grassAgrostisStolonifera
            LawnSchedule.GrassType.MIXED_SPECIES -> StringRes.grassMixedSpecies
            else -> StringRes.notSet // empty setting
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openGrassSpecie() {
        navigator.showGrassSpecie()
    }

    private fun MainActivity.soilTypeLabel(settings: LawnSchedule, context: Context): String {
        val idRes: Int = when (settings.soil) {
            LawnSchedule.SoilType.CLAY -> StringRes.soilClay
            LawnSchedule.SoilType.SILT -> StringRes.soilSilt
            LawnSchedule.SoilType.SAND -> StringRes.soilSand
            else -> StringRes.notSet // empty setting
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openSoilType() {
        navigator.showSoilType()
    }

    private fun MainActivity.irrigationLabel(settings: LawnSchedule, context: Context): String {
        // ignoreRain is a nullable Boolean here. true shows enabled, false shows disabled, and
        // null shows notSet.
        val idRes: Int = when (settings.ignoreRain) {
            true -> StringRes.enabled
            false -> StringRes.disabled
            else -> StringRes.notSet // empty setting
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openIrrigation() {
        navigator.showIrrigation()
    }

    private fun MainActivity.nutritionLabel(settings: LawnSchedule, context: Context): String {
        // Any non-null nutrition value shows enabled, whatever it contains.
        val idRes: Int = if (settings.nutrition == null) StringRes.disabled else StringRes.enabled
        return context.getString(idRes)
    }

    private fun MainActivity.openNutrition() {
        navigator.showNutrition()
    }

    private fun MainActivity.scheduleLabel(scheduler: MowerScheduler2?, context: Context): String {
        // The value is true when every weekday of the scheduler has no slots, so true maps to
        // inactive and false maps to active. A null scheduler gives null, which maps to notSet.
        val hasSchedule = scheduler?.let { isScheduleEmpty(it) }
        val idRes: Int = when (hasSchedule) {
            true -> StringRes.inactive
            false -> StringRes.active
            else -> StringRes.notSet
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openSchedule() {
        navigator.showSchedule()
    }

    private fun MainActivity.rainDelayLabel(status: MowerStatus2?, context: Context): String {
        // The label depends only on mapController.batteryLimit. If it is missing, the label is
        // notSet. A value of 0 or below gives inactive, and a value such as 5 gives active.
        val batteryLimit = status?.mapController?.batteryLimit
        val idRes: Int = when {
            batteryLimit == null -> StringRes.notSet
            batteryLimit <= 0 -> StringRes.inactive
            batteryLimit > 0 -> StringRes.active
            else -> StringRes.notSet
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openRainDelay() {
        navigator.showRainDelay()
    }

    private fun MainActivity.lawnSizeLabel(mower: Mower, units: UnitSystem, context: Context): String {
        // The area is converted from square meters and formatted in the given unit system. With no
        // area, the label is an empty string, not notSet.
        return mower.settings.lawnArea()?.let { area ->
            formatAreaWithUnit(area.fromSquareMeters(), units)
        } ?: ""
    }

    private fun MainActivity.openLawnSize() {
        navigator.showLawnSize()
    }

    private fun MainActivity.multiZoneLabel(scheduler: MowerScheduler?, context: Context): String {
        // If the scheduler or its zone config is null, hasZones is null and the label is notSet.
        // Otherwise the label depends on hasPositiveStart.
        val hasZones = scheduler?.buildZoneConfig()?.hasPositiveStart()
        val idRes: Int = when(hasZones) {
            true -> StringRes.enabled
            false -> StringRes.disabled
            else -> StringRes.notSet
        }
        return context.getString(idRes)
    }

    private fun MainActivity.openMultiZone() {
        navigator.showMultiZone()
    }

    internal suspend fun MainActivity.loadMower(
        mower: Mower,
        status: MowerStatus2?,
        settings: LawnSchedule,
        units: UnitSystem
    ) {
        // Rows are added in display order. The list is copied with toList before it is submitted,
        // so the adapter gets a list that is not mutated afterwards.
        val list = mutableListOf<LawnItem>()

        list.add(LawnHeaderItem(id = "HEADER_SCHEDULE", titleRes = StringRes.scheduleHeader))
        // The mulch flag chooses between the non-work-time row and the schedule row. The same flag
        // later adds four more lawn rows.
        if (settings.mulch) {
            list.add(
                LawnFeatureItem(
                    id = "NON_WORK_TIME",
                    titleRes = StringRes.nonWorkTimeTitle,
                    imageRes = DrawableIds.iconNonWorkTime,
                    descriptionBuilder = { nonWorkTimeLabel(settings, this) },
                    onAction = { openNonWorkTime() }
                )
            )
        } else {
            // The zones are collected once, when the list is built. The schedule description reads
            // this captured value, not a fresh one.
            val mapController = status?.mapController
            val scheduler = mapController?.collectZones()
            list.add(
                LawnFeatureItem(
                    id = "SCHEDULE",
                    titleRes = StringRes.scheduleTitle,
                    imageRes = DrawableIds.iconSchedule,
                    descriptionBuilder = { scheduleLabel(scheduler, this) },
                    onAction = { openSchedule() }
                )
            )
        }
        // rain delay
        if (mower.supportsCapability(FeatureFlag.RAIN_DELAY)) {
            // The rain delay row is added only when the mower reports the RAIN_DELAY capability.
            list.add(
                LawnFeatureItem(
                    id = "RAIN_DELAY",
                    titleRes = StringRes.rainDelayTitle,
                    imageRes = DrawableIds.iconRainDelay,
                    descriptionBuilder = { rainDelayLabel(status, this) },
                    onAction = { openRainDelay() }
                )
            )
        }
        list.add(LawnHeaderItem(id = "HEADER_LAWN", titleRes = StringRes.lawnHeader))
        // lawn size
        list.add(
            LawnFeatureItem(
                id = "LAWN_SIZE",
                titleRes = StringRes.lawnSizeTitle,
                imageRes = DrawableIds.iconLawnSize,
                descriptionBuilder = { lawnSizeLabel(mower, units, this) },
                onAction = { openLawnSize() }
            )
        )
        // multiple zones, only for lanlator supporting the MULTI_ZONE_WIRED feature
        if (mower.supportsCapability(FeatureFlag.MULTI_ZONE_WIRED)) {
            // If createZoneTask throws UnsupportedOperationException, or returns something that is
            // not a MowerScheduler, scheduler is null and the row's label becomes notSet. The row
            // is still shown.
            val scheduler: MowerScheduler? = try {
                status?.mapController?.createZoneTask() as? MowerScheduler
            } catch (e: UnsupportedOperationException) {
                null
            }
            list.add(
                LawnFeatureItem(
                    id = "MULTI_ZONE",
                    titleRes = StringRes.multiZoneTitle,
                    imageRes = DrawableIds.iconMultiZone,
                    descriptionBuilder = { multiZoneLabel(scheduler, this) },
                    onAction = { openMultiZone() }
                )
            )
        }
        // items shown only with mulch
        if (settings.mulch) {
            // The grass, soil, irrigation and nutrition rows are added only with mulch, after the
            // lawn size row and the optional multi-zone row. Each of them describes one field of
            // settings.
            list.add(
                LawnFeatureItem(
                    id = "GRASS_SPECIE",
                    titleRes = StringRes.grassSpecieTitle,
                    imageRes = DrawableIds.iconGrassSpecie,
                    descriptionBuilder = { grassSpecieLabel(settings, this) },
                    onAction = { openGrassSpecie() }
                )
            )
            list.add(
                LawnFeatureItem(
                    id = "SOIL_TYPE",
                    titleRes = StringRes.soilTypeTitle,
                    imageRes = DrawableIds.iconSoilType,
                    descriptionBuilder = { soilTypeLabel(settings, this) },
                    onAction = { openSoilType() }
                )
            )
            list.add(
                LawnFeatureItem(
                    id = "IRRIGATION",
                    titleRes = StringRes.irrigationTitle,
                    imageRes = DrawableIds.iconIrrigation,
                    descriptionBuilder = { irrigationLabel(settings, this) },
                    onAction = { openIrrigation() }
                )
            )
            list.add(
                LawnFeatureItem(
                    id = "NUTRITION",
                    titleRes = StringRes.nutritionTitle,
                    imageRes = DrawableIds.iconNutrition,
                    descriptionBuilder = { nutritionLabel(settings, this) },
                    onAction = { openNutrition() }
                )
            )
        }
        // submit list to adapter to refresh the views
        this@LawnAdapter.submitList(list.toList())
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the matching holder's LAYOUT_ID. Any other item class throws
        // IllegalStateException.
        return when(getItem(position)) {
            is LawnHeaderItem -> LawnHeaderViewHolder.LAYOUT_ID
            is LawnFeatureItem -> FeatureViewHolder.LAYOUT_ID
            else -> throw IllegalStateException("Cannot get layout from unknown item type")
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The casts are valid only because getItemViewType gives each item class its own holder's
        // view type.
        when(holder) {
            is LawnHeaderViewHolder -> holder.bindHeader(getItem(position) as LawnHeaderItem)
            is FeatureViewHolder -> holder.bindFeature(getItem(position) as LawnFeatureItem)
            else -> throw IllegalStateException("Holder class unknown")
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // The view type is passed to inflate as the layout resource, so each LAYOUT_ID must be a
        // layout id.
        val layoutInflater = android.view.LayoutInflater
            .from(parent.context).inflate(viewType, parent, false)
        return when(viewType) {
            LawnHeaderViewHolder.LAYOUT_ID -> LawnHeaderViewHolder(layoutInflater)
            FeatureViewHolder.LAYOUT_ID -> FeatureViewHolder(layoutInflater)
            else -> throw IllegalStateException("Cannot get Holder class from unknown view type")
        }
    }

    // This is true as soon as any weekday is excluded or has at least one slot. It is false only
    // when no day has either.
    private fun hasDailySettings(settings: LawnSchedule) = Weekday.entries.any { day ->
        settings.isDayExcluded(day) || settings.getSlotsFor(day).isNotEmpty()
    }

    // This is true only when every weekday has an empty slot list. A single slot on any day makes
    // it false.
    private fun isScheduleEmpty(scheduler: MowerScheduler2) =
        Weekday.entries.all { day ->
            scheduler.getSlotsForDay(day).isEmpty()
        }
}
