package device;

import ble.gatt.NullEvent;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public interface Transport {
    String getName();

    /**
     * The trailing Continuation makes this suspending, and it may throw NullEvent.
     */
    Object send(CoroutineScope coroutineScope, boolean interactive, Continuation continuation) throws NullEvent;
}
