/*
 * Immutable value with a required MAC address, an optional OTP and an optional Bluetooth MAC.
 * equals, hashCode and toString use all three fields. A second constructor takes a bit mask and
 * clears the optional fields it selects.
 */
package pairing2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StandardRegistration extends Registration {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StandardRegistration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.macAddress, ((StandardRegistration) obj).macAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.otp, ((StandardRegistration) obj).otp)) {
            return false;
        }
        return Intrinsics.areEqual(this.macAddressBluetooth, ((StandardRegistration) obj).macAddressBluetooth);
    }

    @Override
    public int hashCode() {
        // Fields are folded as macAddress, otp, macAddressBluetooth, each multiplied forward by
        // 31; null fields add 0.
        int iHashCode = this.macAddress.hashCode() * 31;
        String str = this.otp;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.macAddressBluetooth;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StandardRegistration(macAddress=" + this.macAddress + ", otp=" + this.otp + ", macAddressBluetooth=" + this.macAddressBluetooth + ")";
    }

    private final String macAddress;
    private final String otp;
    private final String macAddressBluetooth;

    public StandardRegistration(String macAddress, String otp, String macAddressBluetooth) {
        super(null);
        // Only macAddress is null-checked; both other fields may be null.
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        this.macAddress = macAddress;
        this.otp = otp;
        this.macAddressBluetooth = macAddressBluetooth;
    }

    /**
     * Bit 2 of the mask forces otp to null and bit 4 forces macAddressBluetooth to null. For
     * example, mask 6 nulls both whatever was passed, while mask 0 keeps both. Bit 1 is not read,
     * so macAddress must always be supplied non-null.
     */
    public StandardRegistration(String macAddress, String otp, String macAddressBluetooth, int defaultsMask, DefaultConstructorMarker marker) {
        this(macAddress, (defaultsMask & 2) != 0 ? null : otp, (defaultsMask & 4) != 0 ? null : macAddressBluetooth);
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final String getMacAddressBluetooth() {
        return this.macAddressBluetooth;
    }

    public final String getOtp() {
        return this.otp;
    }
}
