package app.mower2

import app.connection.ConnectionType

/*
 * What a mower can be told to do in the state it reports, as the dashboard's buttons and the
 * mower list's actions offer it.
 */

/** Ready to leave its home and mow. */
val MowerStatus2.canStart: Boolean get() = isHomeReady()

/** Mowing the area or the border, so a pause has something to stop. */
val MowerStatus2.canPause: Boolean get() = isMowingOrBorder()

/** Out of its home (mowing, paused, on the border), so it can be sent back. */
fun MowerStatus2.canGoHome(): Boolean = isMowing()

val MowerStatus2.canGoHome: Boolean get() = canGoHome()

/** Out of its home and able to go back the safe way. */
val MowerStatus2.canSafeGoHome: Boolean get() = isSafeMowing()

/** The link the mower reports it is connected by; null when it names none. */
val MowerStatus2.connectivity: ConnectionType? get() = value.data.connectivity
