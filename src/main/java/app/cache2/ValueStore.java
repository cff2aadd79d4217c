/*
 * Contract for suspending save and load of one value via Continuation.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

public interface ValueStore {

    public Object save(Object value, Continuation continuation);

    public Object load(Continuation continuation);
}
