package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Returns a string of the [Locale] with the language and country joined by the [separator].
 *
 * If the country is empty, returns only the language; if the language is empty, returns null.
 */
public abstract class LocaleKt {
    public static final String joinLanguageCountry(Locale locale, String separator) {
        Intrinsics.checkNotNullParameter(locale, "<this>");
        Intrinsics.checkNotNullParameter(separator, "separator");
        // An empty language returns null even when a country is set.
        if (!Intrinsics.areEqual(locale.getLanguage(), "")) {
            if (!Intrinsics.areEqual(locale.getCountry(), "")) {
                return locale.getLanguage() + separator + locale.getCountry();
            }
            return locale.getLanguage();
        }
        return null;
    }

    public static String joinLanguageCountry(Locale locale, String separator, int mask, Object marker) {
        // Bit 1 of mask means no separator was given. It falls back to underscore, so en and US
        // give en_US.
        if ((mask & 1) != 0) {
            separator = "_";
        }
        return joinLanguageCountry(locale, separator);
    }
}
