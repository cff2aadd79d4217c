/*
 * Returns obj cast to cls once it is an F6.a_2. A b_2 is replaced by the result of its c() and
 * checked again, and anything else throws IllegalStateException naming its class.
 */
package app.di;

import F6.b_2;

public abstract class ComponentResolver {
    public static Object resolve(Object obj, Class cls) {
        if (obj instanceof F6.a_2) {
            return cls.cast(obj);
        }
        if (!(obj instanceof b_2)) {
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", obj.getClass(), F6.a_2.class, b_2.class));
        }
        return resolve(((b_2) obj).c(), cls);
    }
}
