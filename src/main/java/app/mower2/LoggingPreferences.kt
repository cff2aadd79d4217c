package app.mower2

/** What a mower may send its maker: data to improve the product, and diagnostics. */
data class LoggingPreferences(val improvement: Boolean, val diagnostic: Boolean)
