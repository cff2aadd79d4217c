package app.bootstrap

/**
 * The signed-in user has not confirmed the account yet, so the terms of use come next.
 */
class NotVerifiedException : RuntimeException("User is not verified")
