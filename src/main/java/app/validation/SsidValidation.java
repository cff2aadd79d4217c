/*
 * Checks a network name. validateSsid trims the input and throws EmptySsidException when nothing
 * remains. It returns the trimmed text when that has at most 32 characters and throws
 * InvalidSsidException beyond that. The static validate forwards to this check.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class SsidValidation {

    public static final class EmptySsidException extends IllegalArgumentException {
        public EmptySsidException() {
            super("SSID is empty");
        }
    }

    public static final class InvalidSsidException extends IllegalArgumentException {
        public InvalidSsidException() {
            super("SSID is not valid");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validateSsid(String ssid) {
            Intrinsics.checkNotNullParameter(ssid, "ssid");
            String trimmed = StringsKt.trim(ssid).toString();
            if (Intrinsics.areEqual(trimmed, "")) {
                throw new EmptySsidException();
            } else if (trimmed.length() <= 32) {
                return trimmed;
            } else {
                throw new InvalidSsidException();
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The value when it is valid; the view models' form of the companion's check. */
    public static String validate(String value) {
        return Companion.validateSsid(value);
    }
}
