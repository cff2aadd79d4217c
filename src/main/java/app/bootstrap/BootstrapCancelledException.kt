package app.bootstrap

/**
 * The bootstrap was cancelled before it finished; the app starts over.
 */
class BootstrapCancelledException : RuntimeException("Bootstrap cancelled")
