/*
 * Returns j_2.s as text, or null when class j_2 cannot be loaded at runtime.
 */
package u3;

import o7.j_2;

public abstract class e_2 {
    public static String a() {
        try {
            return j_2.s.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
