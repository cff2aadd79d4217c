package api;

import F7.DefaultConstructorMarker;
import F7.Intrinsics;
import X6.B_2;
import o7.s_2;
import y9.b_2;

/**
 * Exception indicating that a resource was not found.
 */
public class NotFoundException extends HttpException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public NotFoundException(String str, Integer num, Throwable th, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 keeps the message and passes null for both code and cause.
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : num, (mask & 4) != 0 ? null : th);
    }

    public NotFoundException(String str, Integer num, Throwable th) {
        super(B_2.p.i(), str, num, th);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The message and code come from the parsed body, and no cause is ever attached, so
         * getCause is always null here.
         */
        public final NotFoundException fromResponse(String json, b_2 jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(jsonParser, "json");
            s_2 fromJson = HttpException.factory.parse(json, jsonParser);
            return new NotFoundException(
                    (String) fromJson.c(),
                    (Integer) fromJson.d(),
                    (Throwable) null
            );
        }
    }
}
