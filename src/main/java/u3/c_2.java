/*
 * Builds a space-separated string of b()/c() pairs from f_2 values. The set given at construction
 * is formatted once, and a() appends the pairs from b.b() on each call when that set is non-empty.
 * c() returns the C2.c_2 that creates instances through d.
 */
package u3;

import C2.q_2;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i_2 {
    private final String a;
    private final d_2 b;

    c_2(Set set, d_2 b) {
        a = e(set);
        this.b = b;
    }

    public static C2.c_2 c() {
        return C2.c_2.e(i_2.class).b(q_2.o(f_2.class)).f(d_ -> d(d_)).d();
    }

    private static i_2 d(C2.d_2 d_) {
        return new c_2(d_.d(f_2.class), d_2.a());
    }

    /**
     * Example: entries with b() "x" and c() "1", then "y" and "2", give "x/1 y/2" in the set's
     * iteration order; an empty set gives an empty string.
     */
    private static String e(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            f_2 f_ = (f_2) iterator.next();
            builder.append(f_.b());
            builder.append('/');
            builder.append(f_.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        if (b.b().isEmpty()) {
            return a;
        }
        return a + " " + e(b.b());
    }
}
