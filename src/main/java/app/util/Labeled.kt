package app.util

/** A value that has a short text name, as the API names it. */
interface Labeled {
    val label: String
}
