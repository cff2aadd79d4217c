/*
 * Period tabs set the period on both the chart model and the view model. Metric arrows change only
 * the chart model and redraw at once. showChart renders the last statistics the view model
 * delivered, using StatsChartModel for the total, the date range, the bar values and the
 * formatters.
 */
package com.elnerel.mission.ui.mower

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.MissionDashboardBinding
import app.chart.MetricType
import app.chart.StatsChartModel
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.dialog.DialogManager
import app.mower.viewmodel.StatisticsViewModel
import app.toolbar.viewBindingOf
import com.elnerel.mission.R
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.launch

/**
 * The current mower's statistics: a bar per day of the last week, per week of the last eight or
 * per month of the last year (the three period tabs), of the distance it covered, its battery
 * charge cycles or its blade working time (the arrows beside the title), with the period's total
 * and its date range above the chart. Distances follow the user's unit system.
 */
class AnalyticsFragment : ReportFragmentBase(R.layout.mission_dashboard) {
    lateinit var dialogManager: DialogManager
    lateinit var unitPreferenceStore: UnitPreferenceStore

    private val binding by viewBindingOf(MissionDashboardBinding::bind)
    private val viewModel: StatisticsViewModel by viewModels()
    private var statistics: StatisticsViewModel.Statistics? = null
    private lateinit var chartModel: StatsChartModel

    private val titles = mapOf(
        MetricType.DISTANCE to R.string.statistics_distance,
        MetricType.CHARGE to R.string.statistics_charge_cycles,
        MetricType.BLADE_WORKING_TIME to R.string.statistics_blade_time,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chart starts at distance, daily and metric units; metric holds until the stored unit
        // preference is read below. The hour-label lambda picks "hour" only for exactly 1, e.g. 1
        // gives "hour" and 2 gives "hours".
        chartModel = StatsChartModel(getString(R.string.statistics_week) + " ",
            { hours: Int -> getString(if (hours == 1) R.string.hour else R.string.hours) },
            MetricType.DISTANCE, StatisticsViewModel.Period.DAILY, UnitSystem.METRIC)
        // These three text views are the period tabs, in order daily, weekly, monthly.
        binding.leftallText.setText(R.string.statistics_daily)
        binding.leftValueText.setText(R.string.statistics_weekly)
        binding.rightValueText.setText(R.string.statistics_monthly)
        binding.leftallText.setOnClickListener { selectPeriod(StatisticsViewModel.Period.DAILY) }
        binding.leftValueText.setOnClickListener { selectPeriod(StatisticsViewModel.Period.WEEKLY) }
        binding.rightValueText.setOnClickListener { selectPeriod(StatisticsViewModel.Period.MONTHLY) }
        binding.avatarLeftProfile.setOnClickListener { selectMetric(-1) }
        binding.avatarRightProfile.setOnClickListener { selectMetric(1) }

        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeNonNull(viewModel.statistics) {
            // The statistics are cached so that metric changes and the later unit load can redraw
            // without waiting for a new emission.
            statistics = it
            showChart()
        }
        binder.observeWorking(viewModel) { showProgress() }
        binder.observeState(viewModel) { hideProgress() }
        binder.observeErrors(viewModel) { handleFailure(it) }
        // This runs in the view's lifecycle scope, so it stops with the view. It redraws once the
        // preferred units are known.
        viewLifecycleOwner.lifecycleScope.launch {
            chartModel.unitsSystem = unitPreferenceStore.getPreferredUnitOfMeasure()
            showChart()
        }
    }

    private fun selectPeriod(period: StatisticsViewModel.Period) {
        // Nothing is redrawn here. The chart changes only when viewModel.statistics emits again.
        chartModel.period = period
        viewModel.setPeriod(period)
    }

    /** Steps through the metrics, wrapping round at either end. */
    private fun selectMetric(step: Int) {
        val types = MetricType.values()
        // floorMod keeps the index in range: ordinal 0 with step -1 gives size-1, the last metric,
        // and the last metric with step 1 gives 0.
        chartModel.type = types[Math.floorMod(chartModel.type.ordinal + step, types.size)]
        showChart()
    }

    private fun showChart() {
        // The title is set before the null check, so the arrows change it even before statistics
        // arrive. getValue throws for a metric missing from titles.
        binding.diagramTitle.setText(titles.getValue(chartModel.type))
        val statistics = statistics ?: return
        chartModel.setStatistics(statistics)
        val (total, values) = chartModel.buildChartData()
        binding.focusValueText.text = total
        binding.diagramValueSubText.text = chartModel.dateRange
        // Each bar's x is its index in values, e.g. the first value sits at x 0.
        val bars = BarDataSet(values.mapIndexed { i, value -> BarEntry(i.toFloat(), value) }, getString(titles.getValue(chartModel.type)))
        bars.valueFormatter = chartModel.createValueFormatter()
        binding.barChartView.xAxis.valueFormatter = chartModel.createXAxisFormatter()
        binding.barChartView.data = BarData(bars)
        binding.barChartView.invalidate()
    }
}
