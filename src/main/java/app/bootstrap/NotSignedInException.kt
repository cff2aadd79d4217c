package app.bootstrap

/**
 * The user declined the terms of use, which a signed-in user must accept.
 */
class NotSignedInException : RuntimeException("Terms of use declined")
