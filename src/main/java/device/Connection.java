/*
 * Models a connection identified by a UUID. It writes byte arrays asynchronously under a chosen
 * signature mode, exposes incoming bytes as a flow, and holds a list of payloads. Its default
 * methods delegate to the nested helpers: descriptor lookup scans the payload list by UUID, and
 * send fills in the DEFAULT mode before calling write.
 */
package device;

import app.garden.calendar.ValueProvider;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

public interface Connection {

    /**
     * Each mode carries a flag of 1, 2 or 4, which is one distinct bit each. Both getValue and
     * getFlag return that flag.
     */
    public enum SignatureMode implements ValueProvider {
        NO_RESPONSE(1),
        DEFAULT(2),
        SIGNED(4);

        
        
        private static final EnumEntries<SignatureMode> entries = EnumEntriesKt.enumEntries(values());
        private final int flag;

        SignatureMode(int flag) {
            this.flag = flag;
        }

        @Override 
        public int getValue() {
            return this.flag;
        }

        public int getFlag() {
            return this.flag;
        }
    }

    UUID getUuid();

    Object write(byte[] bArr, SignatureMode signatureMode, Continuation continuation);

    Flow<byte[]> observe();

    List getPayloads();

    default Payload getDescriptor(UUID uuid) { return Helpers.findByUuid(this, uuid); }

    default Object send(byte[] bArr, Continuation continuation) { return Helpers.send(this, bArr, null, continuation, 2, null); }

    public static abstract class Helpers {
        public static Payload findByUuid(Connection connection, UUID uuid) {
            Intrinsics.checkNotNullParameter(uuid, "uuid");
            // The scan returns the first payload with an equal UUID. A UUID that matches nothing
            // throws NoSuchElementException instead of returning null.
            for (Payload payload : (List<Payload>) connection.getPayloads()) {
                if (Intrinsics.areEqual(payload.getUuid(), uuid)) {
                    return payload;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        // Bit 1 of the mask means the signature mode was omitted by the caller.
        public static Object send(Connection connection, byte[] bArr, SignatureMode signatureMode, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: write");
            }
            // For example, i = 2 replaces the mode with DEFAULT (flag 2), while i = 0 passes the
            // given mode through unchanged, even when it is null.
            if ((i & 2) != 0) {
                signatureMode = SignatureMode.DEFAULT;
            }
            return connection.write(bArr, signatureMode, continuation);
        }
    }
}
