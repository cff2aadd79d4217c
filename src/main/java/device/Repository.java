package device;

import kotlin.coroutines.Continuation;

import java.util.UUID;

public interface Repository {
    /**
     * Both lookups suspend through the Continuation and return their result as Object.
     */
    Object fetchByUuid(UUID uuid, Continuation continuation);

    Object fetchByName(String name, Continuation continuation);
}
