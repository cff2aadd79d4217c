/*
 * Represents an HTTP 429 Too Many Requests error. fromResponse parses the body through the shared
 * HttpException factory and then uses the headers to choose the result. An X-Ratelimit-Throttle
 * header, whatever its value, yields a ThrottledException. Without it, a plain instance is built
 * with the parsed message and code and no cause.
 */
package api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.ktor.http.HttpStatusCode;
import io.ktor.http.Headers;
import kotlin.Pair;
import kotlinx.serialization.json.Json;

/**
 * Exception indicating that a rate limit was hit.
 */
public class RateLimitException extends HttpException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public RateLimitException(String message, Integer code, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // ThrottledException passes mask 6 (bits 2 and 4), so only its message survives and both
        // code and cause become null.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : cause);
    }

    /**
     * Creates a new rate limit exception.
     */
    public RateLimitException(String message, Integer code, Throwable cause) {
        super(HttpStatusCode.Companion.getTooManyRequests(), message, code, cause);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static RateLimitException fromResponse(String json, Headers headers, Json jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(jsonParser, "json");

            Pair fromJson = HttpException.factory.parse(json, jsonParser);

            RateLimitException rateLimitException;
            // Only the header's presence is tested. When throttled, the parsed message and code
            // are discarded in favour of ThrottledException's fixed message and null code.
            if (headers.contains("X-Ratelimit-Throttle")) {
                rateLimitException = new ThrottledException();
            } else {
                rateLimitException = new RateLimitException(
                        (String) fromJson.getFirst(),
                        (Integer) fromJson.getSecond(),
                        null
                );
            }
            return rateLimitException;
        }
    }
}
