package app.mower2

import command.response.MowerStatusResponse
import mower.transport.CommunicationMedium

/*
 * The session's commands to a mower, as the mower model calls them (Mower.startMowing starts it,
 * pauseMowing pauses it, stopMowing sends it home, ...): each goes over the medium the mower
 * is reached by and gives the status the mower answers with, as the mower's latest status.
 */

private suspend fun SessionManager.answer(mower: Mower, response: Any?) =
    applyToEntry(mower, response as MowerStatusResponse) { true }

/** Start mowing. */
suspend fun SessionManager.syncMower(mower: Mower) = answer(mower, refresh().createWriter(mower).execute())

/** Pause. */
suspend fun SessionManager.fetchHeads(mower: Mower) = answer(mower, refresh().executeUpdate(mower))

/** Go home. */
suspend fun SessionManager.createSession(mower: Mower) = answer(mower, refresh().createQueue(mower).execute())

/** Go home along the border, the safe way. */
suspend fun SessionManager.syncMower2(mower: Mower) = answer(mower, refresh().executeFetch(mower))

/** Cut the border (edge routine). */
suspend fun SessionManager.deleteMower(mower: Mower) = answer(mower, refresh().executeRequest(mower))

/** Ask for the mower's status. */
suspend fun SessionManager.processMower(mower: Mower) = answer(mower, refresh().createObserver(mower).execute())

/** The medium commands to the mower go by. */
suspend fun SessionManager.applyUpdate(mower: Mower) = refresh().determineTransport(mower)

/** Send commands to the mower by [medium] from now on. */
suspend fun SessionManager.syncLanlator(mower: Mower, medium: CommunicationMedium) = refresh().cacheTransport(mower, medium)
