package com.elnerel.mission.ui.football.boundary

import android.os.Bundle
import android.view.View
import app.toolbar.ToolbarBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.resources.LayoutIds

/**
 * A [androidx.fragment.app.Fragment] of the football GPS boundary setup.
 */
@AndroidEntryPoint
class FootballGpsBoundaryFragment :
    GpsBoundaryFragmentBase(LayoutIds.footballGpsBoundary) {
    /**
     * A class that manages the top toolbar.
     */
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so the base class has finished its view setup before the
        // flow starts on its home screen. Posted: the navigator takes the next request only once
        // the back stack that brought this screen has settled.
        view.post { navigator.openLawnList() }
    }
}
