/*
 * A collection holding exactly one element, p: size is 1, membership and hashCode come from p, and
 * copying into an array writes p alone.
 */
package u2;

import java.util.Iterator;

final class x_2 extends k_2 {
    final transient Object p;

    x_2(Object o) {
        p = t2.h_2.h(o);
    }

    @Override
    public z_2 B_4() {
        return l_2.b(p);
    }

    @Override
    public boolean contains(Object o) {
        return p.equals(o);
    }

    /**
     * Writes p at index i and returns i + 1, the next free slot.
     */
    @Override
    int e(Object[] os, int i) {
        os[i] = p;
        return i + 1;
    }

    @Override
    public final int hashCode() {
        return p.hashCode();
    }

    @Override
    public Iterator iterator() {
        return B_4();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        String s = p.toString();
        // Capacity covers the text plus the two brackets, so "ab" gives 4 for "[ab]".
        int i = String.valueOf(s).length() + 2;
        return new StringBuilder(i).append('[').append(s).append(']').toString();
    }
}
