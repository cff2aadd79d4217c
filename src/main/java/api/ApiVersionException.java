/*
 * Represents an HTTP 410 Gone error for an unsupported API version. The companion's fromResponse
 * parses a response body through the shared HttpException factory. It returns the
 * ApiVersionTooOldException subclass when the parsed code is 1, and otherwise a plain instance
 * carrying the parsed message and code with no cause.
 */
package api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.ktor.http.HttpStatusCode;
import kotlin.Pair;
import kotlinx.serialization.json.Json;

/**
 * Exception indicating that the client requested is using an unsupported API version.
 */
public class ApiVersionException extends HttpException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public ApiVersionException(String message, Integer code, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // ApiVersionTooOldException passes mask 4, so its message and code 1 are kept and only the
        // cause becomes null.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : cause);
    }

    /**
     * Creates a new API version exception.
     */
    public ApiVersionException(String message, Integer code, Throwable cause) {
        super(HttpStatusCode.Companion.getGone(), message, code, cause);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static ApiVersionException fromResponse(String json, Json jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(jsonParser, "json");

            // The first element of the parsed pair is used as the message and the second as the
            // numeric code.
            Pair fromJson = HttpException.factory.parse(json, jsonParser);

            ApiVersionException apiVersionException;
            Integer code = (Integer) fromJson.getSecond();
            // A null code falls to the generic branch. Only an exact code of 1 yields the too-old
            // subclass, whose fixed message replaces the parsed one.
            if (code != null && code.intValue() == 1) {
                apiVersionException = new ApiVersionTooOldException();
            } else {
                apiVersionException = new ApiVersionException(
                        (String) fromJson.getFirst(),
                        (Integer) fromJson.getSecond(),
                        (Throwable) null
                );
            }
            return apiVersionException;
        }
    }
}
