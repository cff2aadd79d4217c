/*
 * Adapts a key-extracting function into a Comparator; DateAxisFormatter uses it to order Calendar
 * display-name entries.
 */
package app.chart;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

// Compares two values by the keys the selector returns for them.
public final class SelectorComparator implements Comparator {
    final Function1 selector;

    public SelectorComparator(Function1 selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(Object first, Object second) {
        Function1 function1 = this.selector;
        // compareValues places a null key before any non-null key.
        return ComparisonsKt.compareValues((Comparable) function1.invoke(first), (Comparable) function1.invoke(second));
    }
}
