package app.mower2

/**
 * The mower answered a command, but its [status] shows it did not do what it was told (e.g. it is
 * in another state, or a module did not take the setting).
 */
open class MismatchException(val status: MowerStatus2, message: String? = null, cause: Throwable? = null) :
    IllegalStateException(message, cause)
