package app.auth

import api.ApiClientImpl
import api.ApiService
import api.InvalidStateException
import app.garden.calendar.CryptoKt
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Builds the payload of one authorization attempt against the client's identity endpoint: a fresh
 * state and a PKCE code verifier with its S256 challenge. Client id and redirect must be set.
 */
class AuthPayloadBuilder(client: ApiClientImpl, json: Json) : ApiService(client, json) {
    private var clientId: UUID? = null
    private var scopes: String = ""
    private var redirect: String? = null

    fun withClientId(clientId: UUID) = apply { this.clientId = clientId }

    fun withScopes(scopes: String) = apply { this.scopes = scopes }

    fun withRedirect(redirect: String) = apply { this.redirect = redirect }

    fun build(): AuthPayload {
        val verifier = CryptoKt.randomUrlSafeString(64)
        return AuthPayload(
            endpoint = client.identityEndpoint,
            clientId = clientId ?: throw InvalidStateException("Missing client ID"),
            scope = scopes,
            redirectUri = redirect ?: throw InvalidStateException("Missing redirect"),
            state = CryptoKt.randomUrlSafeString(32),
            codeVerifier = verifier,
            codeChallenge = Base64.getUrlEncoder().withoutPadding().encodeToString(CryptoKt.sha256(verifier)),
        )
    }
}
