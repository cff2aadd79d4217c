package app.ar.exception

/** ARCore's install or update was asked for; the check runs again once it is done. */
class ArInstallRequestedException : Exception()

/** ARCore is not installed and its install was not asked for. */
class ArNotInstalledException : Exception()

/** Whether this device supports ARCore is not known. */
class ArUnknownException : Exception()

/** This device does not support ARCore. */
class ArUnsupportedException(cause: Throwable? = null) : Exception(cause)
