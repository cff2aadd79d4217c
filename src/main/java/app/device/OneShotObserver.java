/*
 * Observer that hands the first non-null value to its callback and then unregisters itself from
 * its source. Null values are ignored and keep it subscribed.
 */
package app.device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class OneShotObserver implements Observer {

    final Function1 callback;
    final LiveData source;

    OneShotObserver(final Function1 callback, final LiveData source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onChanged(final Object value) {
        if (value == null) return;
        try {
            callback.invoke(value);
        } finally {
            // Removal sits in finally, so the observer is detached even when the callback throws.
            source.removeObserver(this);
        }
    }
}
