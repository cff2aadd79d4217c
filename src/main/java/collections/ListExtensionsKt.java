/*
 * Reverses a list in place through Collections.reverse, and rejects a null list before changing
 * anything.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

abstract class ListExtensionsKt extends ListExtensionsBaseKt {
    public static final void reverseList(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Collections.reverse(list);
    }
}
