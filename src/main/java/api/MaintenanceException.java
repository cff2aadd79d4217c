/*
 * Represents a service-unavailable error raised while the API is under maintenance, passing
 * message, code and cause straight to ServiceUnavailableException. fromResponse always parses the
 * body first and then checks the headers. An X-Maintenance-Until header yields a
 * MaintenanceModeException holding the parsed end instant. Without that header it returns a plain
 * instance built from the parsed message and code.
 */
package api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.ktor.http.HttpStatusCode;
import io.ktor.http.Headers;
import java.time.Instant;
import kotlin.Pair;
import kotlinx.serialization.json.Json;

/**
 * The API is in maintenance mode and is currently not available.
 */
public class MaintenanceException extends ServiceUnavailableException {
    public static final Companion Companion = new Companion(null);

    // Each set bit in mask replaces the matching argument with null.
    public MaintenanceException(String message, Integer code, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // MaintenanceModeException passes mask 4, so it keeps its fixed message and code 1 and
        // nulls only the cause.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : cause);
    }

    /**
     * Creates a new Maintenance exception.
     */
    public MaintenanceException(String message, Integer code, Throwable cause) {
        super(message, code, cause);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static MaintenanceException fromResponse(String json, Headers headers, Json jsonParser) {
            Intrinsics.checkNotNullParameter(json, "body");
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(jsonParser, "json");

            Pair fromJson = HttpException.factory.parse(json, jsonParser);

            MaintenanceException maintenanceException;
            // When the header is present, the parsed message and code are dropped in favour of
            // MaintenanceModeException's fixed message and code 1.
            if (headers.contains("X-Maintenance-Until")) {
                // Instant.parse expects ISO-8601 UTC text ending in Z. Any other format throws
                // DateTimeParseException, so no maintenance exception is returned.
                Instant instant = Instant.parse(headers.get("X-Maintenance-Until"));
                Intrinsics.checkNotNullExpressionValue(instant, "parse(...)");
                maintenanceException = new MaintenanceModeException(instant);
            } else {
                maintenanceException = new MaintenanceException(
                        (String) fromJson.getFirst(),
                        (Integer) fromJson.getSecond(),
                        (Throwable) null
                );
            }
            return maintenanceException;
        }
    }
}
