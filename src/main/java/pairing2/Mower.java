/*
 * Wraps a MowerPreview and implements EventHandler. The read accessors forward to the preview, and
 * handle stores the SessionManager that fetchModelInfo and sendCommand call into. handle must run
 * before either of those, or getDevice throws. Equality and hashing depend only on the wrapped
 * preview, not on the stored session.
 */
package pairing2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

import app.cache2.EventHandler;
import app.mower2.FeatureFlag;
import app.mower2.MowerLocalSettings;
import app.mower2.ProductCheck;
import app.mower2.SessionManager;

import common.Protocol;

import java.util.Set;
import java.util.UUID;

import lanlator.MowerPreview;

import kotlin.coroutines.Continuation;

import kotlin.jvm.JvmClassMappingKt;

public final class Mower implements EventHandler {

    private final MowerPreview value;
    public SessionManager device;

    public Mower(MowerPreview value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final UUID getUuid() {
        return this.value.getUuid();
    }

    public final Set getCapabilities() {
        return this.value.getCapabilities();
    }

    public final int getSlotCount() {
        return this.value.getId();
    }

    public final int getModelId() {
        return this.value.getProductId();
    }

    public boolean equals(Object other) {
        if (!(other instanceof Mower)) {
            return false;
        }
        // A null or non-Mower argument gives false; otherwise the wrapped previews decide.
        return Intrinsics.areEqual(this.value, ((Mower) other).value);
    }

    public final String getSerial() {
        return this.value.getSerialNumber();
    }

    public SessionManager getDevice() {
        SessionManager sessionManager = this.device;
        if (sessionManager != null) {
            return sessionManager;
        }
        // Throws when handle has not been called yet; the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("weed");
        return null;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public final Protocol getState() {
        return this.value.getProtocol();
    }

    @Override
    public void handle(SessionManager session) {
        // A null session throws here, so device is non-null once it is set.
        Intrinsics.checkNotNullParameter(session, "<set-?>");
        this.device = session;
    }

    public final Object runCapability(KClass capabilityType, Continuation completion) {
        try {
            // Creates the given class through its public no-argument constructor and calls
            // findProduct with this mower. The class must have such a constructor and be a
            // ProductCheck, or reflection or casting fails. The returned Object follows the
            // continuation-passing form of the Continuation parameter.
            return ((ProductCheck) JvmClassMappingKt.getJavaClass(capabilityType).getConstructor().newInstance()).findProduct(this, completion);
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable as it is, including reflection wrappers such as
            // InvocationTargetException, without declaring checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final Object fetchModelInfo(Continuation completion) {
        // Looks up the model using the preview's product id through the stored session.
        return getDevice().findByValue(getModelId(), completion);
    }

    public final Object sendCommand(MowerLocalSettings command, Continuation completion) {
        // Sends the settings keyed by this mower's serial number through the stored session.
        return getDevice().loadMowerSettings(getSerial(), command, completion);
    }

    public final boolean supports(FeatureFlag capability) {
        Intrinsics.checkNotNullParameter(capability, "capability");
        // A feature is supported when its key appears in the preview's capability set.
        return getCapabilities().contains(capability.getKey());
    }

    public String toString() {
        return "Mower(value=" + this.value + ")";
    }

    // Rethrows reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
