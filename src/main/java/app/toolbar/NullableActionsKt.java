package app.toolbar;

import E7.a_2;

import F7.t_2;

public abstract class NullableActionsKt {
    /**
     * Exactly one branch runs: action with the value when it is non-null, otherwise orElse.
     */
    public static final <T> void ifNotNullOrElse(T value, E7.l_2 action, a_2 orElse) {
        t_2.g(action, "action");
        t_2.g(orElse, "orElse");
        if (value != null) {
            action.m(value);
        } else {
            orElse.a();
        }
    }
}
