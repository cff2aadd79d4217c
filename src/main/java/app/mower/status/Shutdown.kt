package app.mower.status

import kotlinx.serialization.Serializable

/** A V1 mower's shutdown state (`sh` in its status); the app reads none of it. */
@Serializable
class Shutdown
