/*
 * Holds containers that can be looked up by UUID and offers suspending loads. load takes an int
 * and completes with an Integer, while loadAll takes only a continuation.
 */
package device;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

public interface Registry {
    public static abstract class Helpers {
        public static Container findByUuid(Registry registry, UUID uuid) {
            Intrinsics.checkNotNullParameter(uuid, "uuid");
            // getItem delegates here. The first container with an equal UUID wins, and a missing
            // UUID throws NoSuchElementException rather than returning null.
            for (Container container : (List<Container>) registry.getItems()) {
                if (Intrinsics.areEqual(container.getUuid(), uuid)) {
                    return container;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    Object load(int i, Continuation<? super Integer> continuation);

    default Container getItem(UUID uuid) { return Helpers.findByUuid(this, uuid); }

    List getItems();

    Object loadAll(Continuation continuation);
}
