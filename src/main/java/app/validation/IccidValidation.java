/*
 * Checks ICCID input and sets up its text field. validateIccid trims the input and returns it only
 * when it is 19 or 20 digits beginning with 89. For blank or any other text it throws
 * InvalidIccidException carrying the input before trimming. The static methods and AsciiPattern
 * forward to the Companion's check and its length filter.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.text.InputFilter;

public abstract class IccidValidation {

    public static final class InvalidIccidException extends IllegalArgumentException {
        private final String iccid;

        public InvalidIccidException(String iccid) {
            super("Invalid ICCID: " + iccid);
            Intrinsics.checkNotNullParameter(iccid, "iccid");
            this.iccid = iccid;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getLineLimit() {
            return 2;
        }

        public final InputFilter[] getInputFilters() {
            // The 20-character cap equals the longest value the pattern accepts.
            return new InputFilter[]{new InputFilter.LengthFilter(20)};
        }

        public final String validateIccid(String iccid) {
            Intrinsics.checkNotNullParameter(iccid, "iccid");
            String string = StringsKt.trim(iccid).toString();
            // Blank input gets the same exception as malformed input.
            if (Intrinsics.areEqual(string, "")) {
                throw new InvalidIccidException(iccid);
            } else if (new Regex("^89\\d{17,18}$").matches(string)) {
                return string;
            } else {
                throw new InvalidIccidException(iccid);
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The trimmed value when it is valid; the screens' and view models' form of the companion's check. */
    public static String normalize(String value) {
        return Companion.validateIccid(value);
    }

    public static InputFilter[] inputFilters() {
        return Companion.getInputFilters();
    }

    /** What the ICCID field accepts: digits, at most 20 of them. */
    public static final AsciiPattern asciiPattern = new AsciiPattern();

    public static final class AsciiPattern {
        public int inputType() {
            // A number-class keyboard, in line with the digits-only pattern.
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        public InputFilter[] filters() {
            return inputFilters();
        }
    }
}
