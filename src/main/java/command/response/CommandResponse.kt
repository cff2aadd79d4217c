package command.response

import java.time.Instant
import mower.transport.CommunicationMedium

/**
 * A message a device (mower or head) sends; [receivedAt] and [medium] are stamped when it arrives
 * (null and NONE for one read from elsewhere, e.g. the cache).
 */
interface CommandResponse {
    var receivedAt: Instant?
    var medium: CommunicationMedium
}
