package api

import app.auth.AuthException
import app.garden.calendar.instant
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/**
 * Sends API requests with retries and timeouts for Cloudflare-protected endpoints.
 *
 * Builds the request URL and version header, attaches the session token when enabled,
 * and refreshes the token once on an unauthorized response.
 *
 * Each attempt's request timeout is 15 seconds doubled per previous attempt. Retryable
 * infrastructure responses and connection failures are retried with a randomized
 * exponential backoff, up to [maxRetries] attempts.
 */
class CloudflareRetry(
    private val client: ApiClientImpl,
    private val endpoint: String,
    private val apiVersion: String?,
) {
    companion object {
        /**
         * This counts total attempts, including the first one.
         */
        private var maxRetries: Int = 3
        private var retryDelayMillis: Int = 1000

        /** HTTP status codes that warrant a retry due to transient edge or upstream failures. */
        private val cloudflareErrorCodes: List<HttpStatusCode> = listOf(
            HttpStatusCode.InternalServerError,
            HttpStatusCode.BadGateway,
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,

            HttpStatusCode(521, "Web Server Is Down"),
            HttpStatusCode(522, "Connection Timed Out"),
            HttpStatusCode(523, "Origin Is Unreachable"),
            HttpStatusCode(524, "A Timeout Occurred"),
            HttpStatusCode(525, "SSL Handshake Failed")
        )

        private fun applyTimeout(attempt: Ref.IntRef, timeout: HttpTimeoutConfig) {
            // Attempt 1 gets 15 s, attempt 2 gets 30 s and attempt 3 gets 60 s.
            timeout.requestTimeoutMillis = 2.0f.pow(attempt.element - 1).toLong() * 15000L
        }
    }

    private var tokenRequired = false
    private var refreshEnabled = false
    private var tokenCheck = true

    /**
     * Executes a request with retry logic for Cloudflare errors and IO failures.
     *
     * This is the leaf in the retry chain — handles transport-layer resilience only.
     * Auth and token refresh belong to [performRequest], which calls this function.
     */
    private suspend fun executeWithRetry(request: HttpRequestBuilder): HttpResponse {
        var startTime = instant()
        val requestAttempt = Ref.IntRef()

        while (true) {
            requestAttempt.element++

            try {
                request.timeout {
                    applyTimeout(requestAttempt, this)
                }
                // The clock restarts just before sending, so the unknown-host check measures only
                // this attempt's connection time.
                startTime = instant()

                val response = try {
                    try {
                        // The response body is read into memory, so it stays readable after the call.
                        HttpStatement(request, client.httpClient).execute()
                    } catch (e: CancellationException) {
                        throw e.unwrapCancellationException()
                    }
                } catch (e: IOException) {
                    // Wrapping the error lets the outer catch decide between retrying and
                    // rethrowing.
                    throw ClientIoException(
                        "Failed to establish connection",
                        e
                    )
                }

                // On the final attempt a retryable status is returned to the caller rather than
                // thrown.
                if (!(cloudflareErrorCodes.contains(response.status) && requestAttempt.element < maxRetries)) {
                    return response
                }
            } catch (exception: ClientIoException) {
                // An unknown host that fails almost immediately is not worth retrying.
                if (exception.cause is UnknownHostException &&
                    instant().toEpochMilli() - startTime.toEpochMilli() < 50L
                ) {
                    throw exception
                }
                // Connection failures on the final attempt throw, unlike retryable statuses, which
                // return.
                if (requestAttempt.element >= maxRetries) {
                    throw exception
                }
            }

            // The backoff is random in [0, 2^attempt × 1000) ms, so it is below 2 s after attempt
            // 1 and below 4 s after attempt 2.
            val jitter = Random.nextLong(2.0f.pow(requestAttempt.element).toLong() * retryDelayMillis)
            delay(jitter)
        }
    }

    // Per-method request helpers. Each sets the HTTP method on the request instance and
    // delegates to performRequest, which applies auth and executes with retry.

    /** Sends a DELETE request through the retry and auth pipeline. */
    suspend fun deleteRequest(path: String, request: HttpRequestBuilder): HttpResponse {
        request.method = HttpMethod.Delete
        return performRequest(path, request)
    }

    /** Sends a GET request through the retry and auth pipeline. */
    suspend fun getRequest(path: String, request: HttpRequestBuilder): HttpResponse {
        request.method = HttpMethod.Get
        return performRequest(path, request)
    }

    /** Sends a POST request through the retry and auth pipeline. */
    suspend fun postRequest(path: String, request: HttpRequestBuilder): HttpResponse {
        request.method = HttpMethod.Post
        return performRequest(path, request)
    }

    /** Sends a PUT request through the retry and auth pipeline. */
    suspend fun putRequest(path: String, request: HttpRequestBuilder): HttpResponse {
        request.method = HttpMethod.Put
        return performRequest(path, request)
    }

    /**
     * Assembles the full URL, applies auth token, and executes with retry.
     * Handles token refresh: retries exactly once with a current token on an unauthorized response.
     */
    suspend fun performRequest(path: String, request: HttpRequestBuilder): HttpResponse {
        request.url("${endpoint.trimEnd('/')}/${path.trimStart('/')}")

        // Removing the header first keeps at most one copy on a reused request, and a null version
        // leaves none.
        request.headers.remove("X-Api-Version")
        apiVersion?.let { request.headers.append("X-Api-Version", it) }

        // Tokens are only fetched when the caller opted into authenticated routing.
        val tokenOrNull = if (tokenRequired || refreshEnabled) {
            // The session is read under the same mutex that guards refresh, so a half-finished
            // refresh is never seen.
            client.mutex.withLock { client.session }
        } else null

        if (tokenRequired) {
            tokenOrNull ?: throw UnexpectedStateException("Missing token")
        }

        if (tokenRequired || refreshEnabled) {
            tokenOrNull?.applyTo(request)
        }

        val response = executeWithRetry(request)

        // Non-token-protected endpoints never reach the recovery path: a token-invalid
        // response is returned as-is.
        if (!tokenRequired) return response

        if (tokenCheck && response.status == HttpStatusCode.Unauthorized) {
            val updatedToken = client.mutex.withLock {
                // If the session changed since it was read, another caller already refreshed it,
                // so that token is reused instead of refreshing again.
                if (tokenOrNull != client.session) {
                    client.session ?: throw UnexpectedStateException("Missing token")
                } else {
                    try {
                        client.submitDeviceInfo().also {
                            client.updateSession(it)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation and auth failures propagate unwrapped, and anything else
                        // becomes TokenRefreshException.
                        throw e
                    } catch (e: AuthException) {
                        throw e
                    } catch (e: Throwable) {
                        throw TokenRefreshException(e)
                    }
                }
            }

            updatedToken.applyTo(request)
            // The retry count restarts for this second request, and its result is returned even if
            // it is unauthorized again.
            return executeWithRetry(request)
        }

        return response
    }

    /**
     * Configures whether this instance enforces token-based authentication.
     * When true, [performRequest] retrieves and applies a token; missing token throws.
     */
    fun setRequireToken(requireToken: Boolean) = apply {
        this.tokenRequired = requireToken
    }

    /**
     * Enables token attachment for optional-auth routes without enabling token-refresh
     * recovery semantics. Only token-protected operations trigger a refresh on expiry.
     */
    fun setRefreshEnabled(refreshEnabled: Boolean) = apply {
        this.refreshEnabled = refreshEnabled
    }

    /**
     * Controls whether an unauthorized response triggers a token refresh and single retry.
     * Defaults to true.
     */
    fun setTokenCheck(tokenCheck: Boolean) = apply {
        this.tokenCheck = tokenCheck
    }
}
