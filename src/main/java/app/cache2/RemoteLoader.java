package app.cache2;

import f9.K_2;
import kotlin.coroutines.Continuation;

public interface RemoteLoader extends K_2 {

    /**
     * Suspending fetch; each call takes a Continuation.
     */
    public Object fetch(Continuation continuation);
}
