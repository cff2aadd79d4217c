/*
 * Shows a captured lawn polygon as a rendered preview image, with its area and perimeter in the
 * user's preferred unit, and lets the user submit it as the lawn size. onViewCreated reads the
 * polygon from the fragment arguments first, and fails if it is absent. Rendering and text
 * formatting wait until the image view has been measured. A button click sends the size, perimeter
 * and marker lists to LawnViewModel. The view model's working, state and error streams then drive
 * the progress indicator, navigation back and failure handling.
 */
package com.elnerel.mission.ui.lawn.size.calculator

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ar.anchor.PerimeterZone
import app.ar.anchor.PoseWifiState
import app.binding.FragmentMyLawnMapPreviewBinding
import androidx.core.content.ContextCompat as ColorResolver
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.lawn.LawnRenderer
import app.location2.ConnectionStateSource
import app.mower2.LawnMap
import app.mower2.Location2
import app.mower2.Point2
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ColorIds as ThemeColors
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.navigator
import app.device.logApiConfig
import app.toolbar.viewBindingOf
import units.fromMeters
import units.fromSquareMeters
import app.ui.util.formatAreaWithUnit
import app.ui.util.formatLengthWithUnit
import app.ui.util.isApi33OrHigher
import app.mower.viewmodel.LawnViewModel
import ar.calnovan.onNextPreDraw
import ar.calnovan.viewSize

/**
 * Shows a preview image of the captured lawn polygon together with its area and perimeter.
 */
class PreviewFragment : PreviewFragmentBase(LayoutIds.fragmentMyLawnMapPreview) {

    /**
     * View binding tied to the fragment's view; only valid between view creation and destruction.
     */
    private val binding by viewBindingOf(FragmentMyLawnMapPreviewBinding::bind)

    /**
     * Converts the polygon points into markers for [LawnViewModel.update].
     *
     * Points without a secondary pose are skipped.
     */
    private fun List<PoseWifiState>.toMarkerItems(): List<Point2> = mapNotNull { point ->
        point.secondaryPose?.let { secondaryPose ->
            Point2(
                secondaryPose.x.toDouble(),
                secondaryPose.z.toDouble(),
                point.wifiState.state == ConnectionStateSource.ConnectionState.CONNECTED
            )
        }
    }

    @Inject
    lateinit var preferences: UnitPreferenceStore

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    /**
     * Set in onViewCreated before the pre-draw callback and click listener that read it are
     * registered.
     */
    private lateinit var lawnPolygon: PerimeterZone

    private val viewModel by viewModels<LawnViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the view model is working, a progress indicator shows. A completed state hides it
        // and leaves the screen. Errors go to handleFailure.
        with(LifecycleBinder(viewLifecycleOwner)) {
            observeWorking(viewModel) { showProgress() }
            observeState(viewModel) {
                hideProgress()
                navigator().navigateBack()
            }

            observeErrors(viewModel) { error ->
                handleFailure(error)
            }
        }
        // The toolbar gets a back item on the left and the preview title in the center.
        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@PreviewFragment))
            setCenter {
                setText(getString(StringRes.previewTitle))
            }
        }

        // The lawn polygon is passed in the fragment arguments.
        @Suppress("DEPRECATION")
        val polygon = arguments?.let { bundle ->
            if (isApi33OrHigher()) {
                // On API 33 and higher, the typed overload returns null when the stored value is
                // not a PerimeterZone.
                bundle.getParcelable(
                    "com.elnerel.mission.ui.lawn.size.calculator.lawn_polygon",
                    PerimeterZone::class.java
                )
            } else {
                // Older APIs use the untyped call. The safe cast turns a wrong type into null, so
                // it reaches the same exception as a missing key.
                bundle.getParcelable<Parcelable>(
                    "com.elnerel.mission.ui.lawn.size.calculator.lawn_polygon"
                ) as? PerimeterZone
            }
        } ?: throw IllegalStateException("Lawn polygon not found")
        // Stored in the field so the deferred render and click callbacks can read it.
        lawnPolygon = polygon

        with(binding) {
            firstText.setOnClickListener {
                navigator().navigateBack()
            }
            // The bitmap is sized from viewSize(), so it waits until the view has been measured
            // rather than using a zero size.
            previewImagePoligon.onNextPreDraw {
                // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment
                // is destroyed.
                lifecycleScope.launch {
                    val targetUnit = preferences.getPreferredUnitOfMeasure()
                    // The polygon is drawn with a margin of 10 inside a bitmap matching the image
                    // view's size, then shown in that view.
                    LawnRenderer.Builder()
                        .withPolygon(lawnPolygon).setFillWidth(ColorResolver.getColor(requireContext(), ColorIds.colorLg))
                        .setOutlineColor(Color.TRANSPARENT)
                        .setOutlineWidth(ColorResolver.getColor(requireContext(), ThemeColors.polygonFill))
                        .setFillColor(ColorResolver.getColor(requireContext(), ThemeColors.polygonFill))
                        .setMargin(10)
                        .setSize(previewImagePoligon.viewSize())
                        .build()
                        .render()
                        .also { bitmap ->
                            previewImagePoligon.setImageBitmap(bitmap)
                        }

                    // Area and outerPerimeter are treated as square meters and meters, then
                    // formatted in the preferred unit.
                    val area = lawnPolygon.area.fromSquareMeters()
                    val perimeter = lawnPolygon.outerPerimeter.fromMeters()

                    footerText.setText(area.formatAreaWithUnit(targetUnit))
                    thirdText.setText(perimeter.formatLengthWithUnit(targetUnit))
                    // The action is enabled only below 10,000 square meters. For example, 9,999.5
                    // enables it and exactly 10,000 disables it.
                    actionButton.setButtonEnabled(area.squareMeters < 10_000)

                    actionButton.setOnClickListener {
                        analytics.logApiConfig(
                            requireContext(), AnalyticsLogger.ConfigCommand.LAWN_SIZE, "calculator"
                        )
                        // The outer polygon becomes the perimeter markers and each inner list
                        // becomes one obstacle list. Points lacking a secondary pose are dropped.
                        // A missing status gives coordinates of 0.0, 0.0.
                        viewModel.update(
                            size = area.squareMeters,
                            perimeter = perimeter.meters,
                            lawnMap = LawnMap(
                                coordinates = Location2(
                                    latitude = lawnPolygon.status?.latitude ?: 0.0,
                                    longitude = lawnPolygon.status?.longitude ?: 0.0
                                ),
                                perimeter = lawnPolygon.outerPoints.toMarkerItems(),
                                obstacles = lawnPolygon.innerPointLists.map { it.toMarkerItems() },
                            )
                        )
                    }
                }
            }
        }
    }

    companion object
}
