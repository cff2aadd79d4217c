package app.toolbar

/** The screen's navigator, as the screens that call it as a function read it. */
fun ErrorHandlingFragment.navigator() = navigator
