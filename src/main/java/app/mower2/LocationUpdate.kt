package app.mower2

/** The cellular screens' name for a mower's last cellular position. */
typealias LocationUpdate = CacheMatch
