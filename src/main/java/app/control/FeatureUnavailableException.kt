package app.control

/**
 * The mower supports the feature but the account may not use it.
 */
class FeatureUnavailableException : Exception()
