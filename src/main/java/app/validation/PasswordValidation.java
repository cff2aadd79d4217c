/*
 * Checks account passwords and password changes. validatePassword trims the input and requires at
 * least 8 characters, throwing PasswordTooShortException with the trimmed length.
 * validatePasswordChange trims all three values and checks each length, in the order old, new,
 * confirmation. It then rejects a new password equal to the old one and a confirmation that
 * differs from the new one. The static validate forwards to the change check.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class PasswordValidation {

    public static final class PasswordMismatchException extends IllegalArgumentException {
        public PasswordMismatchException() {
            super("Password confirmation mismatch");
        }
    }

    public static final class PasswordTooShortException extends IllegalArgumentException {
        private final int actual;
        private final int minimum;

        public PasswordTooShortException(int actual, int minimum) {
            super("Password must be at least " + minimum + " characters, " + actual + " given");
            this.actual = actual;
            this.minimum = minimum;
        }

        // Default-argument constructor: bit 2 of mask selects the default minimum of 8.
        public PasswordTooShortException(int actual, int minimum, int mask, DefaultConstructorMarker marker) {
            this(actual, (mask & 2) != 0 ? 8 : minimum);
        }
    }

    public static final class PasswordUnchangedException extends IllegalArgumentException {
        public PasswordUnchangedException() {
            super("Password is unchanged");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validatePassword(String password) {
            Intrinsics.checkNotNullParameter(password, "password");
            String trimmed = StringsKt.trim(password).toString();
            // Length is counted after trimming, so surrounding spaces do not help: "1234567 "
            // fails with 7 characters.
            if (trimmed.length() < 8) {
                // The 0 minimum is replaced by 8 through mask 2, so "abc " reports actual 3,
                // minimum 8.
                throw new PasswordTooShortException(trimmed.length(), 0, 2, null);
            }
            return trimmed;
        }

        public final void validatePasswordChange(String oldPassword, String newPassword, String confirmation) {
            Intrinsics.checkNotNullParameter(oldPassword, "old");
            Intrinsics.checkNotNullParameter(newPassword, "new");
            Intrinsics.checkNotNullParameter(confirmation, "confirmation");
            String trimmedOld = StringsKt.trim(oldPassword).toString();
            String trimmedNew = StringsKt.trim(newPassword).toString();
            String trimmedConfirmation = StringsKt.trim(confirmation).toString();
            // Each value is already trimmed, so these calls only test length, and their returned
            // strings are not needed.
            validatePassword(trimmedOld);
            validatePassword(trimmedNew);
            validatePassword(trimmedConfirmation);
            // Trimmed values are compared, so "secret12" and " secret12" count as unchanged; this
            // check runs before the confirmation check, so a request failing both reports
            // unchanged.
            if (Intrinsics.areEqual((Object) trimmedOld, (Object) trimmedNew)) {
                throw new PasswordUnchangedException();
            } else if (!Intrinsics.areEqual((Object) trimmedNew, (Object) trimmedConfirmation)) {
                throw new PasswordMismatchException();
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' form of Companion.validatePasswordChange. */
    public static void validate(String oldPassword, String newPassword, String confirmation) {
        Companion.validatePasswordChange(oldPassword, newPassword, confirmation);
    }
}
