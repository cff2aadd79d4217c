package app.auth

/** Who connects to the MQTT broker: the signed-in user and the token the broker's authorizer checks. */
data class Auth(val userId: Int, val token: Token)
