/*
 * Observer that passes the first value it receives, null included, to its callback and then
 * unregisters from its source, removing itself even when the callback throws.
 */
package app.device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class StrictOneShotObserver implements Observer {

    final Function1 callback;
    final LiveData source;

    StrictOneShotObserver(final Function1 callback, final LiveData source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onChanged(final Object value) {
        try {
            callback.invoke(value);
        } finally {
            source.removeObserver(this);
        }
    }
}
