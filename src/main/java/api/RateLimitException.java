package api;

import F7.DefaultConstructorMarker;
import F7.Intrinsics;
import X6.B_2;
import X6.o_2;
import o7.s_2;
import y9.b_2;

/**
 * Exception indicating that a rate limit was hit.
 */
public class RateLimitException extends HttpException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public RateLimitException(String message, Integer code, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : cause);
    }

    /**
     * Creates a new rate limit exception.
     */
    public RateLimitException(String message, Integer code, Throwable cause) {
        super(B_2.p.T(), message, code, cause);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The body is parsed first on every call, even when the throttle header makes the parsed
         * message and code go unused.
         */
        public final RateLimitException fromResponse(String json, o_2 headers, b_2 jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(jsonParser, "json");

            s_2 fromJson = HttpException.factory.parse(json, jsonParser);

            RateLimitException rateLimitException;
            // Only whether the throttle header is present matters; its value is never read, and
            // the throttled exception keeps no message or code from the body.
            if (headers.contains("X-Ratelimit-Throttle")) {
                rateLimitException = new ThrottledException();
            } else {
                rateLimitException = new RateLimitException(
                        (String) fromJson.c(),
                        (Integer) fromJson.d(),
                        null
                );
            }
            return rateLimitException;
        }
    }
}
