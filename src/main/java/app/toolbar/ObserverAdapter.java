/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes each onChanged value to
 * it. Equality and hash code go by the wrapped function, so two adapters around the same function
 * count as the same observer.
 */
package app.toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

import androidx.lifecycle.Observer;

final class ObserverAdapter implements Observer, FunctionAdapter {
    private final Function1 function;

    ObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object must be both an Observer and a FunctionAdapter, and must wrap an equal function.
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate so equal adapters, which equals defines by their delegates, share a
        // hash code.
        return getFunctionDelegate().hashCode();
    }
}
