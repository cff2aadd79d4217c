package app.bootstrap

/**
 * The server's settings say this version of the app may no longer be used.
 */
class UpgradeRequiredException : RuntimeException("Application upgrade required")
