/*
 * A labelled transport whose suspending send runs in a given scope, may be interactive, and
 * completes with a Registry.
 */
package device;

import ble.gatt.NullEvent;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public interface Transport {
    String getLabel();

    Object send(CoroutineScope coroutineScope, boolean interactive, Continuation<? super Registry> continuation) throws NullEvent;
}
