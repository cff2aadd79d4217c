/*
 * Checks a one-time code. validateOtp trims the input and returns it only when exactly eight
 * digits remain; otherwise, blank input included, it throws InvalidOtpException carrying the input
 * before trimming. The static normalize forwards to this check.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class OtpValidation {

    public static final class InvalidOtpException extends IllegalArgumentException {
        private final String otp;

        public InvalidOtpException(String otp) {
            super("Invalid OTP: " + otp);
            Intrinsics.checkNotNullParameter(otp, "otp");
            this.otp = otp;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String validateOtp(String otp) {
            Intrinsics.checkNotNullParameter(otp, "otp");
            String string = StringsKt.trim(otp).toString();
            if (Intrinsics.areEqual(string, "")) {
                // Blank and malformed codes raise the same exception type, so callers cannot tell
                // them apart by type.
                throw new InvalidOtpException(otp);
            } else if (new Regex("^\\d{8}$").matches(string)) {
                return string;
            } else {
                throw new InvalidOtpException(otp);
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The trimmed value when it is valid; the view models' form of the companion's check. */
    public static String normalize(String value) {
        return Companion.validateOtp(value);
    }
}
