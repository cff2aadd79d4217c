/*
 * Adapts a Kotlin one-argument function into a LiveData Observer that passes each changed value to
 * it. Equality and hash code come from the wrapped function, so two wrappers of the same function
 * count as the same observer.
 */
package app.device;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(final Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(final Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(final Object o) {
        // Any object that is both an Observer and a FunctionAdapter can match, so equality is
        // judged by delegate, not by this class.
        if (!(o instanceof Observer && o instanceof FunctionAdapter)) return false;
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
