/*
 * Builds comparators that order values by a sequence of key selectors, placing null keys before
 * non-null ones. Each key is compared in turn.
 */
package comparators

public fun compareBy(vararg selectors: (Any?) -> Any?): Comparator<Any?> {
    // Without any selector, every pair would compare equal.
    require(selectors.size > 0) { "Failed requirement." }
    return Comparator { a: Any?, b: Any? -> compareBySelectors(selectors, a, b) }
}

private fun compareBySelectors(selectors: Array<out (Any?) -> Any?>, a: Any?, b: Any?): Int =
    compareSelectorsInOrder(a, b, selectors)

public fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
    // Identity also covers two nulls, which compare as 0.
    if (a === b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    return a.compareTo(b);
}

/**
 * The first non-zero key comparison decides the order, and later selectors only break ties.
 */
private fun compareSelectorsInOrder(a: Any?, b: Any?, selectors: Array<out (Any?) -> Any?>) : Int {
    for (fn in selectors) {
        val v1 = fn(a) as Comparable<Any>?
        val v2 = fn(b) as Comparable<Any>?

        val result = compareNullable(v1, v2)
        if (result != 0) return result
    }
    return 0
}

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}
