package app.bootstrap

/**
 * The signed-in user has not given the terms and privacy consents, so the consents screen comes
 * next.
 */
class IncompleteProfileException : RuntimeException("User consents are missing")
