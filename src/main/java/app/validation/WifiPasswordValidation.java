/*
 * Checks a wireless network password. The Companion trims it and rejects empty text with
 * EmptyPasswordException. It then rejects lengths outside 8 to 63, and any text with non-ASCII
 * characters, with InvalidPasswordException. The pattern is a static field reached through
 * getAsciiPattern, and the static validate forwards to the Companion.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class WifiPasswordValidation {
    private static final Regex asciiPattern = new Regex("^\\p{ASCII}*$");

    public static final class EmptyPasswordException extends IllegalArgumentException {
        public EmptyPasswordException() {
            super("Password is empty");
        }
    }

    public static final class InvalidPasswordException extends IllegalArgumentException {
        public InvalidPasswordException() {
            super("Password is not valid");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validateWifiPassword(String password) {
            Intrinsics.checkNotNullParameter(password, "password");
            String trimmed = StringsKt.trim(password).toString();
            if (Intrinsics.areEqual(trimmed, "")) {
                throw new EmptyPasswordException();
            } else if (trimmed.length() < 8 || trimmed.length() > 63) {
                throw new InvalidPasswordException();
            } else if (WifiPasswordValidation.getAsciiPattern().matches(trimmed)) {
                return trimmed;
            } else {
                throw new InvalidPasswordException();
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final Regex getAsciiPattern() {
        return asciiPattern;
    }

    /** The value when it is valid; the view models' form of the companion's check. */
    public static String validate(String value) {
        return Companion.validateWifiPassword(value);
    }
}
