package weed

/** The cellular map's name for a mower's last cellular position. */
typealias CellularState = app.mower2.CacheMatch
