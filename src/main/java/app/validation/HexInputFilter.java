/*
 * Android input filter that lets only hexadecimal digits into a text field and upper-cases a to f
 * as they are typed. filter returns null for an empty inserted range; otherwise it returns new
 * text built from the characters it keeps.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HexInputFilter implements InputFilter {
    private static final List<Character> ALLOWED_CHARS = CollectionsKt.listOf(new Character[]{'A', 'B', 'C', 'D', 'E', 'F', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Null tells the framework to keep the inserted text as it is, which covers deletions
        // where nothing is inserted.
        if (end - start <= 0) {
            return null;
        }
        // Keep only hex digits, upper-cased
        StringBuilder sb = new StringBuilder();
        while (start < end) {
            int next = start + 1;
            // Upper-casing before the membership test is what lets "a" through as "A"; typing
            // "a1g" inserts "A1".
            char upperCase = Character.toUpperCase(source.charAt(start));
            if (ALLOWED_CHARS.contains(Character.valueOf(upperCase))) {
                sb.append(upperCase);
            }
            start = next;
        }
        return sb;
    }
}
