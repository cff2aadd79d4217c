/*
 * Immutable value holding two required MAC strings and an optional OTP. equals, hashCode and
 * toString cover all three fields, so equal registrations collapse in sets and map keys.
 */
package pairing2;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothRegistration extends Registration {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BluetoothRegistration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.macAddress, ((BluetoothRegistration) obj).macAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.macAddressBluetooth, ((BluetoothRegistration) obj).macAddressBluetooth)) {
            return false;
        }
        return Intrinsics.areEqual(this.otp, ((BluetoothRegistration) obj).otp);
    }

    @Override
    public int hashCode() {
        // The fields are folded in declaration order with a factor of 31; a null otp contributes
        // 0.
        int iHashCode = ((this.macAddress.hashCode() * 31) + this.macAddressBluetooth.hashCode()) * 31;
        String str = this.otp;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "BluetoothRegistration(macAddress=" + this.macAddress + ", macAddressBluetooth=" + this.macAddressBluetooth + ", otp=" + this.otp + ")";
    }

    private final String macAddress;
    private final String macAddressBluetooth;
    private final String otp;

    public BluetoothRegistration(String macAddress, String macAddressBluetooth, String otp) {
        // Passes null as the marker to Registration's public constructor, since its no-argument
        // constructor is private.
        super(null);
        // Both MAC strings are checked and throw on null; otp is not checked and may be null.
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(macAddressBluetooth, "macAddressBluetooth");
        this.macAddress = macAddress;
        this.macAddressBluetooth = macAddressBluetooth;
        this.otp = otp;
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
