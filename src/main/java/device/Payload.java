/*
 * A UUID-identified unit that processes byte arrays through a suspending call.
 */
package device;

import kotlin.coroutines.Continuation;

import java.util.UUID;

public interface Payload {
    UUID getUuid();

    Object process(byte[] bArr, Continuation<? super kotlin.Unit> continuation);
}
