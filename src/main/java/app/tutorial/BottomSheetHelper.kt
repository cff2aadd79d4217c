package app.tutorial

import app.mower2.Mower

/**
 * Finds the pairing tutorial for a mower.
 */
object BottomSheetHelper {
    /** The tutorial for [mower]'s product; EMPTY while no product has slides. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadTutorial(mower: Mower): Section = Section.EMPTY

    @Suppress("UNUSED_PARAMETER")
    suspend fun loadTutorial(mower: pairing2.Mower): Section = Section.EMPTY
}
