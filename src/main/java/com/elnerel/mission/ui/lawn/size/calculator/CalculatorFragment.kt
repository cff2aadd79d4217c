/*
 * Runs an AR lawn measuring screen: it observes the view model's streams through a binder tied to
 * the view lifecycle and turns them into visibility, tint and click-listener changes. The status
 * text acts as the state that decides what the start button does. It shows "done" or
 * "calculating", and each handler reads it before acting and rewrites it after. The window
 * background is white while the fragment is resumed and goes back to the captured colour on pause,
 * destroy or navigation. Once the AR session initializes, the child ArFragment and the accent
 * colour are passed to the view model, and a finished lawn polygon is passed on to the navigator.
 */
package com.elnerel.mission.ui.lawn.size.calculator

import app.dialog.create
import app.toolbar.center
import app.toolbar.right
import app.toolbar.set
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import com.google.ar.sceneform.ux.ArFragment
import com.elnerel.mission.R
import app.binding.FragmentMyLawnLawnSizeCalculatorBinding
import app.ar.anchor.AnchorDropper
import app.ar.anchor.PerimeterZone
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.device.LifecycleBinder
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBinding
import javax.inject.Inject
import kotlin.properties.Delegates

class CalculatorFragment : CalculatorFragmentBase(R.layout.fragment_my_lawn_lawn_size_calculator) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder
    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBinding(FragmentMyLawnLawnSizeCalculatorBinding::bind)
    private val viewModel: CalculatorViewModel by viewModels()

    private var controlsHidden = false

    /**
     * The window's own background colour, captured in onViewCreated. The notNull delegate throws
     * if it is read before that assignment.
     */
    private var backgroundColor by Delegates.notNull<Int>()

    override fun onDestroy() {
        super.onDestroy()
        // Restores the colour captured in onViewCreated, so the white set in onResume does not
        // stay on the activity window.
        setWindowBackground(backgroundColor)
    }

    override fun onPause() {
        super.onPause()
        setWindowBackground(backgroundColor)
        // Measuring runs only between onResume and onPause, because onResume calls
        // restartMeasuring again.
        viewModel.finishMeasuring()
    }

    override fun onResume() {
        super.onResume()
        viewModel.restartMeasuring()
        setWindowBackground(ContextCompat.getColor(requireActivity(), android.R.color.white))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observations end with the view lifecycle, so no callback touches the binding after the
        // view is destroyed.
        val binder = LifecycleBinder(viewLifecycleOwner)

        viewModel.let { vm ->

            binder.observe(vm.loading) {
                binding.mainProgress.isVisible = it
            }

            binder.observe(vm.arActive) {
                // The waiting message and the AR view with its tracking icon are shown in turn:
                // exactly one side is visible for a given value.
                binding.acquiringLocationMessage.visibility = if (!it) View.VISIBLE else View.GONE
                childFragmentManager.findFragmentById(R.id.ar_fragment)?.view?.visibility = if (it) View.VISIBLE else View.GONE
                binding.trackingStatus.visibility = if (it) View.VISIBLE else View.GONE
            }

            binder.observe(vm.sessionBusy) { moreEnabled->
                binding.buttonStartLawnSizeCalculator.isVisible = moreEnabled
                if (moreEnabled) {
                    binding.buttonStartLawnSizeCalculator.alpha = 1f
                    // The status text tells which step the button runs next
                    binding.buttonStartLawnSizeCalculator.setOnClickListener {
                        // When the status is "done", a tap asks whether a refresh may close,
                        // switches to "calculating" and disables the toolbar action. When it is
                        // "calculating", a tap does the reverse and requests a restart. Any other
                        // text makes the tap do nothing.
                        if (binding.statusText.text.toString() == getString(R.string.lawn_calculation_status_done)) {
                            viewModel.refreshCanClose()
                            binding.statusText.setText(R.string.lawn_calculation_status_calculating)
                            setToolbarHidden(true)
                        } else if (binding.statusText.text.toString() == getString(R.string.lawn_calculation_status_calculating)) {
                            setToolbarHidden(false)
                            binding.statusText.setText(R.string.lawn_calculation_status_done)
                            viewModel.requestRestart()
                        }
                    }
                } else {
                    // A false value also hides the button through isVisible. The listener is
                    // cleared so a later show does not reuse an old handler.
                    binding.buttonStartLawnSizeCalculator.alpha = 0.7f
                    binding.buttonStartLawnSizeCalculator.setOnClickListener(null)
                }
            }

            // A false result shows a refusal dialog and puts the screen back in the "calculating"
            // state with the toolbar action disabled.
            binder.observe(vm.canClose) { canClose->
                if (canClose) {
                    viewModel.postLawnEvent()
                } else {
                    dialogManager.show(DialogFactory.create(this@CalculatorFragment, getString(R.string.dialog_refresh_not_available)))
                    binding.statusText.setText(R.string.lawn_calculation_status_calculating)
                    setToolbarHidden(true)
                }
            }

            // Each event replaces the listeners set by the sessionBusy observer on both buttons.
            // FIRST and MORE install the same handlers.
            binder.observe(vm.lawnEvent) { event->
                setControlsHidden(false)
                setToolbarHidden(true)
                binding.statusText.setText(R.string.lawn_calculation_status_calculating)
                when (event?.first) {
                    CalculatorViewModel.PointCaptureType.FIRST -> {
                        binding.primaryButton.setOnClickListener {
                            binding.statusText.setText(R.string.lawn_calculation_status_done)
                            setControlsHidden(true)
                            viewModel.clearLawn()
                        }
                        binding.buttonStartLawnSizeCalculator.setOnClickListener {
                            // The status text was just set to "calculating", so the first tap
                            // opens the polygon. Once the primary button has switched the status
                            // to "done", a tap asks refreshCanClose instead.
                            if (binding.statusText.text == getText(R.string.lawn_calculation_status_calculating))
                                applyLawnPolygon(event.second)
                            else {
                                viewModel.refreshCanClose()
                                binding.statusText.setText(R.string.lawn_calculation_status_calculating)
                            }
                        }
                    }
                    CalculatorViewModel.PointCaptureType.MORE -> {
                        binding.primaryButton.setOnClickListener {
                            binding.statusText.setText(R.string.lawn_calculation_status_done)
                            setControlsHidden(true)
                            viewModel.clearLawn()
                        }
                        binding.buttonStartLawnSizeCalculator.setOnClickListener {
                            if (binding.statusText.text == getText(R.string.lawn_calculation_status_calculating))
                                applyLawnPolygon(event.second)
                            else {
                                viewModel.refreshCanClose()
                                binding.statusText.setText(R.string.lawn_calculation_status_calculating)
                            }
                        }
                    }
                    // A null event still shows the controls and sets "calculating", but leaves the
                    // listeners unchanged.
                    null -> {}
                }
            }

            binder.observe(vm.calculationResult) {
                // The icon uses the accent tint only for TRACKING. Every other drop state uses the
                // inactive colour.
                val iconColor = if (it == AnchorDropper.DropState.TRACKING) R.color.colorAccent else R.color.colorInactive
                ImageViewCompat.setImageTintList(binding.trackingStatus, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), iconColor)))
            }

            // Errors from the view model go to handleFailure.
            binder.observeErrors(vm, ::handleFailure)
        }

        // The right-hand "new" action starts inactive and runs onSave. setToolbarHidden later
        // switches it on and off.
        toolbarManager.set {
            setLeft(backItem())
            center {
                text = getString(R.string.lawn_calculator_title)
            }
            right {
                isActive = false
                text = getString(R.string.my_lawn_lawn_size_button_new)
                setAction(::onSave)
            }
        }

        // The colour is read here, before onResume first paints the window white. If the
        // background is not a plain ColorDrawable, colorBackground is used instead.
        val backgroundDrawable = requireActivity().window.decorView.background as? ColorDrawable
        backgroundColor = backgroundDrawable?.color ?: ContextCompat.getColor(requireActivity(), R.color.colorBackground)
        // The AR view stays hidden until arActive reports true.
        childFragmentManager.findFragmentById(R.id.ar_fragment)?.view?.visibility = View.GONE
        binding.buttonStartLawnSizeCalculator.alpha = 0.7f

        // The cast below requires the child at ar_fragment to be an ArFragment. Otherwise it
        // throws.
        val arFragment = childFragmentManager.findFragmentById(R.id.ar_fragment)

        (arFragment as ArFragment).setOnSessionInitializationListener { session->
            initArSession()
        }
    }

    private fun applyLawnPolygon(lawnPolygon: PerimeterZone) {
        // The background is reset before leaving, so the next screen does not inherit the white.
        setWindowBackground(backgroundColor)
        navigator.openLawnSizeCalculator(lawnPolygon)
    }

    private fun setWindowBackground(@ColorInt color: Int) {
        requireActivity().window.decorView.setBackgroundColor(color)
    }

    private fun initArSession() {
        // The view model receives the AR fragment together with the accent colour resolved from
        // resources.
        viewModel.initArCalculator(
            childFragmentManager.findFragmentById(R.id.ar_fragment) as ArFragment,
            ContextCompat.getColor(requireActivity(), R.color.colorAccent))
    }

    /**
     * The primary button, value and label always change visibility together.
     */
    private fun setControlsHidden(hidden: Boolean) {
        if (hidden) {
            binding.primaryButton.visibility = View.GONE
            binding.valueText.visibility = View.GONE
            binding.labelText.visibility = View.GONE
        } else {
            binding.valueText.visibility = View.VISIBLE
            binding.labelText.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.VISIBLE
        }
    }

    /**
     * Hiding here means disabling the toolbar's right action. The flag records that state.
     */
    private fun setToolbarHidden(hidden: Boolean) {
        toolbarManager.setRightEnabled(!hidden)
        controlsHidden = hidden
    }

    /**
     * Switches the screen to "done" with its controls hidden and the toolbar action enabled, then
     * asks the view model to refresh.
     */
    private fun onSave() {
        setControlsHidden(true)
        binding.statusText.setText(R.string.lawn_calculation_status_done)
        setToolbarHidden(false)
        viewModel.refresh()
    }

}
