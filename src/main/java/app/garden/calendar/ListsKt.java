package app.garden.calendar;

import F7.t_2;

import L7.j_2;

import collections.K_2;
import collections.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Returns a list of length exactly [size], either through padding or truncating [this]. */
public abstract class ListsKt {
    public static final List takeOrPad(List list, int size, Object padding) {
        t_2.g(list, "<this>");
        Iterable indices = j_2.l(0, size);
        ArrayList result = new ArrayList<>(r_2.u(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            // A null element is padded just like a missing one, so [a, null] padded to size 3 with
            // p gives [a, p, p].
            Object element = r_2.i0(list, ((K_2) iterator).c());
            if (element == null) {
                element = padding;
            }
            result.add(element);
        }
        return result;
    }
}
