/*
 * Checks device serial numbers and sets up their text field. validateSerialNumber trims the input
 * and returns it only when it fits the 20-character pattern; otherwise it throws
 * InvalidSerialNumberException carrying the input before trimming. The field gets a 20-character
 * cap, a hex-only filter and an upper-case keyboard with no suggestions.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.text.InputFilter;

public abstract class SerialNumberValidation {

    public static final class InvalidSerialNumberException extends IllegalArgumentException {
        private final String serialNumber;

        public InvalidSerialNumberException(String serialNumber) {
            super("Invalid serial number: " + serialNumber);
            Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
            this.serialNumber = serialNumber;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final InputFilter[] getInputFilters() {
            // Together the length cap and HexInputFilter limit typed text to 20 characters from 0
            // to 9 and A to F, which covers every character the pattern allows.
            return new InputFilter[]{new InputFilter.LengthFilter(20), new HexInputFilter()};
        }

        public final int getMaxSize() {
            return 524288;
        }

        public final String validateSerialNumber(String serialNumber) {
            Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
            String string = StringsKt.trim(serialNumber).toString();
            // Blank input gets the same exception as malformed input.
            if (Intrinsics.areEqual(string, "")) {
                throw new InvalidSerialNumberException(serialNumber);
            } else if (new Regex("^[0-9]{4}[0-9A][0-9]{13}[0-9A-F]{2}$").matches(string)) {
                return string;
            } else {
                throw new InvalidSerialNumberException(serialNumber);
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The trimmed value when it is valid; the screens' and view models' form of the companion's check. */
    public static String normalize(String value) {
        return Companion.validateSerialNumber(value);
    }

    public static InputFilter[] inputFilters() {
        return Companion.getInputFilters();
    }

    /** Letters and digits only, upper case, no suggestions. */
    public static int inputType() {
        return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
