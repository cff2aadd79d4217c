package app.garden.calendar

import java.util.Locale

/**
 * Returns a string of the [Locale] with the language and country joined by the [separator].
 *
 * If the country is empty, returns only the language; if the language is empty, returns null.
 * With no separator given it falls back to underscore, so en and US give en_US.
 */
fun Locale.joinLanguageCountry(separator: String = "_"): String? {
    // An empty language returns null even when a country is set.
    if (language != "") {
        if (country != "") {
            return language + separator + country
        }
        return language
    }
    return null
}
