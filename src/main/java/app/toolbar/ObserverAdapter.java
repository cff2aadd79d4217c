package app.toolbar;

import F7.n_2;
import F7.t_2;

import androidx.lifecycle.Observer;

/**
 * Equality and hash come from the wrapped function, so two adapters around the same function
 * compare equal.
 */
final class ObserverAdapter implements Observer, n_2 {
    private final E7.l_2 function;

    ObserverAdapter(E7.l_2 function) {
        t_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final o7.g_2 a() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.m(value);
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object must be both an Observer and an n_2, and must wrap an equal function.
        return (obj instanceof Observer) && (obj instanceof n_2) && t_2.b(a(), ((n_2) obj).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
