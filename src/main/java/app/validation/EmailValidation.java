/*
 * Checks an email address. The Companion trims the input, rejects a blank result with
 * MissingEmailException, and returns the trimmed text only when it matches the address pattern,
 * otherwise throwing InvalidEmailException. Both exceptions keep the input as given, before
 * trimming, and the static validate forwards to the Companion.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class EmailValidation {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' form of Companion.validateEmail. */
    public static String validate(String email) {
        return Companion.validateEmail(email);
    }

    public static final class InvalidEmailException extends IllegalArgumentException {
        private final String email;

        public InvalidEmailException(String email, Throwable cause) {
            super("Invalid email address: " + email, cause);
            this.email = email;
        }

        // Default-argument constructor: set bits in mask replace arguments with their defaults.
        public InvalidEmailException(String email, Throwable cause, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : email, (mask & 2) != 0 ? null : cause);
        }
    }

    public static final class MissingEmailException extends IllegalArgumentException {
        private final String email;

        public MissingEmailException(String email, Throwable cause) {
            super("Missing email address", cause);
            this.email = email;
        }

        // Default-argument constructor: set bits in mask replace arguments with their defaults.
        public MissingEmailException(String email, Throwable cause, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : email, (mask & 2) != 0 ? null : cause);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validateEmail(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            String trimmed = StringsKt.trim(email).toString();
            if (Intrinsics.areEqual(trimmed, "")) {
                // Mask 2 replaces the cause with its default of null and keeps the given email.
                throw new MissingEmailException(email, null, 2, null);
            } else if (new Regex("^[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+$").matches(trimmed)) {
                return trimmed;
            } else {
                throw new InvalidEmailException(email, null, 2, null);
            }
        }
    }
}
