/*
 * Represents an HTTP 409 Conflict error. fromResponse rejects a null body or parser and parses the
 * body with the shared HttpException factory. It wraps the resulting message and code in a new
 * instance that has no cause.
 */
package api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.ktor.http.HttpStatusCode;
import kotlin.Pair;
import kotlinx.serialization.json.Json;

/**
 * Exception indicating that a resource is in conflict.
 */
public class ConflictException extends HttpException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public ConflictException(String str, Integer num, Throwable th, int mask, DefaultConstructorMarker marker) {
        // Mask 5 sets bits 1 and 4, so it nulls the message and cause and keeps only the code.
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : num, (mask & 4) != 0 ? null : th);
    }

    public ConflictException(String str, Integer num, Throwable th) {
        super(HttpStatusCode.Companion.getConflict(), str, num, th);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static ConflictException fromResponse(String json, Json jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(jsonParser, "json");
            // The pair's first element becomes the message and its second the code; either may be
            // null and is passed on as is.
            Pair fromJson = HttpException.factory.parse(json, jsonParser);
            return new ConflictException(
                    (String) fromJson.getFirst(),
                    (Integer) fromJson.getSecond(),
                    (Throwable) null
            );
        }
    }
}
