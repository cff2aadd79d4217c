package app.garden.calendar;

import F7.t_2;

import java.util.Locale;

/**
 * Returns a string of the [Locale] with the language and country joined by the [separator].
 *
 * If the country is empty, returns only the language; if the language is empty, returns null.
 */
public abstract class LocaleKt {
    public static final String joinLanguageCountry(Locale locale, String separator) {
        t_2.g(locale, "<this>");
        t_2.g(separator, "separator");
        // An empty language returns null even when a country is set.
        if (!t_2.b(locale.getLanguage(), "")) {
            if (!t_2.b(locale.getCountry(), "")) {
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
