package app.control

/**
 * The mower advertises the control but rejected or could not take the command.
 */
class ControlException : Exception()
