package boundary

import app.mower2.BoundaryTrainer.TrainingSession
import app.mower2.Location2
import java.time.Instant

/**
 * One corner of the boundary being trained, as its row shows it: its [index] (0 to 3), how the
 * mower gets there ([mode]), where the mower put it ([location], null while not taken), whether
 * the mower is taking it now ([isMapCorner]: the row shows it on a map) and when the mower will
 * have it stored ([trainedAt], null once stored).
 */
data class CornerItem(
    val index: Int,
    val mode: TrainingSession.Mode,
    val location: Location2?,
    val isMapCorner: Boolean,
    val trainedAt: Instant?,
)
