package app.auth

import app.cache2.UuidSerializer
import java.net.URLEncoder
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds a built auth payload.
 * @property endpoint The base endpoint URL
 * @property clientId The OAuth2 client id
 * @property scope The OAuth2 scope
 * @property redirectUri The OAuth2 redirect URI
 * @property state The OAuth2 state parameter
 * @property codeVerifier PKCE code_verifier
 * @property codeChallenge PKCE code_challenge
 */
@Serializable
@SerialName("com.positecgroup.weed.api.auth.AuthPayload")
data class AuthPayload(
    val endpoint: String,
    @Serializable(with = UuidSerializer::class)
    val clientId: UUID,
    val scope: String,
    val redirectUri: String,
    val state: String,
    val codeVerifier: String,
    val codeChallenge: String,
) {
    /**
     * Build the auth authorize url
     * @param suggestedFlow The authentication flow to suggest. Defaults to 'login'
     * @param suggestedEmail The optional email to suggest; left out when null or blank
     * @return The fully constructed authorize url
     */
    fun buildAuthorizeUrl(
        suggestedFlow: AuthFlow = AuthFlow.LOGIN,
        suggestedEmail: String? = null,
    ): String = buildString {
        append(endpoint.trimEnd('/'))
        append("/oauth/authorize?")
        append("response_type=code")
        append("&client_id=")
        append(URLEncoder.encode(clientId.toString(), "UTF-8"))
        append("&redirect_uri=")
        append(URLEncoder.encode(redirectUri, "UTF-8"))
        append("&scope=")
        // URLEncoder uses form encoding, so a scope of "openid profile" is sent as
        // "openid+profile".
        append(URLEncoder.encode(scope, "UTF-8"))
        append("&state=")
        append(URLEncoder.encode(state, "UTF-8"))
        append("&code_challenge=")
        append(URLEncoder.encode(codeChallenge, "UTF-8"))
        // The method is fixed to S256, so codeChallenge must be the SHA-256 form of codeVerifier,
        // as PKCE defines it.
        append("&code_challenge_method=S256")
        append("&suggested_authentication_flow=")
        append(URLEncoder.encode(suggestedFlow.label, "UTF-8"))
        // A null, empty or whitespace-only email adds no parameter at all.
        if (suggestedEmail != null && suggestedEmail.isNotBlank()) {
            append("&suggested_email=")
            append(URLEncoder.encode(suggestedEmail, "UTF-8"))
        }
    }

    /**
     * The label, not the enum name, is the value sent in the URL.
     */
    enum class AuthFlow(val label: String) {
        LOGIN("login"),
        REGISTER("register")
    }
}
