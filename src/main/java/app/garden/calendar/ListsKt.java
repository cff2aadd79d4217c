package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Returns a list of length exactly [size], either through padding or truncating [this]. */
public abstract class ListsKt {
    public static final List takeOrPad(List list, int size, Object padding) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable indices = RangesKt.until(0, size);
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            // A null element is padded just like a missing one, so [a, null] padded to size 3 with
            // p gives [a, p, p].
            Object element = CollectionsKt.getOrNull(list, ((IntIterator) iterator).nextInt());
            if (element == null) {
                element = padding;
            }
            result.add(element);
        }
        return result;
    }
}
