package app.tutorial

import app.mower2.FeatureFlag
import app.mower2.Mower

/**
 * Finds the pairing tutorial for a mower.
 */
object BottomSheetHelper {
    /** The tutorial for pairing [mower], already on the account, again: EMPTY. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadTutorial(mower: Mower): Section = Section.EMPTY

    /** The tutorial for a mower being added: WIFI for one that joins the home network over Wi-Fi, else EMPTY. */
    suspend fun loadTutorial(mower: pairing2.Mower): Section =
        if (listOf(FeatureFlag.PAIRING_SMARTCONFIG, FeatureFlag.PAIRING_SMARTLINK, FeatureFlag.PAIRING_UDP_BROADCAST).any(mower::supports)) {
            Section.WIFI
        } else {
            Section.EMPTY
        }
}
