package app.account

/**
 * The profiling consent was given without the marketing consent it depends on.
 */
class InvalidConsentException : IllegalArgumentException("Profiling consent requires marketing consent")
