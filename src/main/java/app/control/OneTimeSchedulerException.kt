package app.control

/**
 * The mower offers the one-time schedule but no scheduler was loaded for it.
 */
class OneTimeSchedulerException : Exception()
