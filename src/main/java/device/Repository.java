/*
 * Suspending lookups: a UUID yields a flow of descriptors, and a name yields a single Transport.
 */
package device;

import kotlin.coroutines.Continuation;

import java.util.UUID;
import kotlinx.coroutines.flow.Flow;

public interface Repository {
    Object fetchByUuid(UUID uuid, Continuation<? super Flow<? extends Descriptor>> continuation);

    Object fetchByName(String name, Continuation<? super Transport> continuation);
}
