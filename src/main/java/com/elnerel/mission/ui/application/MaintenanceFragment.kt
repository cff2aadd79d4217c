/*
 * Shows a maintenance notice with a fixed icon and title. The subtitle tells when maintenance
 * ends, relative to now, but only if an end Instant was passed in the arguments under UNTIL and it
 * still lies in the future. The action button opens the finish screen through the navigator.
 */
package com.elnerel.mission.ui.application

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.format.RelativeTimeFormatter
import app.garden.calendar.instant
import app.toolbar.viewBindingOf
import app.ui.util.isApi33OrHigher
import com.elnerel.mission.R
import com.elnerel.mission.ui.BaseFragment
import app.binding.IncludedHeaderBinding
import java.time.Instant

class MaintenanceFragment : BaseFragment(R.layout.fragment_maintenance) {

    // VIEW

    private val binding by viewBindingOf(IncludedHeaderBinding::bind)

    // INTERFACE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle INSTANT parameter
        val until = arguments?.let {
            // The typed getSerializable overload exists only from API 33. Older releases use the
            // untyped call with a safe cast, so a value that is not an Instant yields null.
            if (isApi33OrHigher()) {
                it.getSerializable(UNTIL, Instant::class.java)
            } else {
                it.getSerializable(UNTIL) as? Instant
            }
        }

        binding.run {
            header.run {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_maintenance
                    )
                )
                titleText.text = getString(R.string.maintenance_title)
                subtitleText.text =
                    if (until != null && until.isAfter(instant())) {
                        getString(
                            R.string.maintenance_until,
                            RelativeTimeFormatter.instance
                                .formatRelativeTime(requireContext(), until)
                        )
                    } else {
                        ""
                    }
            }

            // ACTION
            actionButton.setOnClickListener {
                navigator().openFinishScreen()
            }
        }
    }

    // COMPANION

    companion object {
        /**
         * The caller must store the Instant in the arguments bundle under this same key.
         */
        const val UNTIL = "com.elnerel.mission.ui.application.until"
    }

}
