package app.ar

/** The camera's AR session could not be run. */
class ArSessionException(cause: Throwable? = null) : Exception(cause)

/** The lawn could not be measured from the points taken. */
class ArMeasurementException(cause: Throwable? = null) : Exception(cause)

/** AR tracking was lost while measuring. */
class ArTrackingException(cause: Throwable? = null) : Exception(cause)
