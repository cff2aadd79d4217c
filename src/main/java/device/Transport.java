package device;

import ble.gatt.NullEvent;
import c9.P_2;
import kotlin.coroutines.Continuation;

public interface Transport {
    String getName();

    /**
     * The trailing Continuation makes this suspending, and it may throw NullEvent.
     */
    Object send(P_2 coroutineScope, boolean interactive, Continuation continuation) throws NullEvent;
}
