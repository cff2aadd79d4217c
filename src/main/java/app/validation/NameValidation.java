/*
 * Checks a name field. The Companion trims the input and returns the result, throwing
 * InvalidNameException when only whitespace was given. No other rule applies, so any non-blank
 * text passes. The static validateName and normalize both forward to the same check.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class NameValidation {

    public static final class InvalidNameException extends IllegalArgumentException {
        private final String name;

        public InvalidNameException(String name, Throwable cause) {
            super("Invalid name: " + name, cause);
            this.name = name;
        }

        // Default-argument constructor: set bits in mask replace arguments with their defaults.
        public InvalidNameException(String name, Throwable cause, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : cause);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validateName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            String string = StringsKt.trim(name).toString();
            // " ab " returns "ab", while "   " fails here.
            if (Intrinsics.areEqual(string, "")) {
                // Mask 2 gives a null cause; the exception keeps the name as given, before
                // trimming.
                throw new InvalidNameException(name, null, 2, null);
            }
            return string;
        }
    }

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' forms of Companion.validateName. */
    public static String validateName(String name) {
        return Companion.validateName(name);
    }

    public static String normalize(String name) {
        return Companion.validateName(name);
    }
}
