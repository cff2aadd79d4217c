/*
 * Contract for a suspending fetch whose result arrives through a Continuation.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

public interface RemoteLoader<T> {

    public Object fetch(Continuation continuation);
}
