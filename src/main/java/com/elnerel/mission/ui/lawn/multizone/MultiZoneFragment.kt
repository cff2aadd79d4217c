/*
 * Shows a progress layout while ZoneViewModel works, then reacts to the view model's results. The
 * first non-null zone picks which host screen to show, based on whether it has a positive start. A
 * state update logs the multizone config response, hides progress and navigates back. Errors go
 * through handleFailure, and the toolbar gets back, title and right items once the view exists.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.control.ZoneViewModel
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logMowerConfigResponse
import app.mower2.PassageException
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.ui.util.host
import app.ui.util.onGoBack
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MultiZoneFragment : MultiZoneFragmentBase(com.elnerel.mission.R.layout.progress_fragment) {

  private val viewModel: ZoneViewModel by viewModels()

  @Inject
  lateinit var toolbarManager: ToolbarBinder

  override fun handleFailure(failure: Throwable) {
    // Progress is hidden for every failure before the base handler is consulted, so the spinner
    // does not stay up after an error.
    hideProgress()
    // Passage failures are not reported here
    if (failure !is PassageException) super.handleFailure(failure)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binder = LifecycleBinder(this)
    binder.observeWorking(viewModel) { showProgress() }
    // hasPositiveStart true selects showPositiveStart on the host; any other zone falls through to
    // showNoStart.
    binder.observeOnceNonNull(viewModel.zoneLive) { zone ->
      if (zone.hasPositiveStart()) host().showPositiveStart() else host().showNoStart()
    }
    binder.observeState(viewModel) {
      // Logging runs before onGoBack, while requireContext still has the fragment attached.
      analytics.logMowerConfigResponse(requireContext(), AnalyticsLogger.MowerConfig.MULTIZONE)
      hideProgress()
      onGoBack()
    }
    binder.observeErrors(viewModel, ::handleFailure)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbarManager.updateToolbar {
      setLeft(backItem())
      center {
        text = getString(StringIds.lawnCenter)
      }
      right {
        text = getString(StringIds.lawnRight)
        // This action only navigates back and does not call the view model.
        setAction {
          onGoBack()
        }
      }
    }
  }
}
