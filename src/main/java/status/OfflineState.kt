package status

import app.mower2.RobotState

/** The mower reports no state the app knows (it is not reachable as a mower to the user). */
val RobotState.isOfflineState: Boolean get() = this == RobotState.UNKNOWN
