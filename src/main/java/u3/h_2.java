/*
 * Creates C2.c_2 values carrying an f_2 built from two strings: b takes both strings directly,
 * while c declares a Context dependency and computes the second string by passing that Context to
 * a_.
 */
package u3;

import C2.q_2;

import android.content.Context;

public abstract class h_2 {
    public static C2.c_2 b(String s, String s1) {
        return C2.c_2.l(f_2.a(s, s1), f_2.class);
    }

    public static C2.c_2 c(String s, a_2 a_) {
        return C2.c_2.m(f_2.class).b(q_2.l(Context.class)).f(d_ -> d(s, a_, d_)).d();
    }

    private static f_2 d(String s, a_2 a_, C2.d_2 d_) {
        return f_2.a(s, a_.a((Context) d_.a(Context.class)));
    }

    public interface a_2 {
        String a(Object p0);
    }
}
