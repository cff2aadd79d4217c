/*
 * Groups connections under a UUID. Its helper scans getItems in list order for the first
 * connection with an equal UUID and throws NoSuchElementException when none matches, so a caller
 * gets a result or an exception but never null.
 */
package device;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

public interface Container {

    public static abstract class Helpers {
        public static Connection findByUuid(Container container, UUID uuid) {
            Intrinsics.checkNotNullParameter(uuid, "uuid");
            for (Connection connection : (List<Connection>) container.getItems()) {
                if (Intrinsics.areEqual(connection.getUuid(), uuid)) {
                    return connection;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    UUID getUuid();
    List getItems();
    Connection getItem(UUID uuid);
}
