package app.session

import app.auth.Token
import app.mower2.Mower
import app.mower2.MowerStatus2
import app.mower2.User

/**
 * A whole signed-in session at once, for a session that lives in the cache only (demo): its
 * token, its user, its one mower and that mower's status.
 */
class SessionSnapshot(val token: Token, val user: User, val mower: Mower, val status: MowerStatus2)
