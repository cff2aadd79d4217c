@file:JvmName("NullableActionsKt")

package app.toolbar

/**
 * Exactly one branch runs: ifNotNull with the value when it is non-null, otherwise ifNull.
 */
fun <T> ifNotNullOrElse(value: T?, ifNotNull: (T) -> Unit, ifNull: () -> Unit) {
    if (value != null) {
        ifNotNull(value)
    } else {
        ifNull()
    }
}
