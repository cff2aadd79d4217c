/*
 * Immutable value for a cellular registration: a required ICCID and an optional OTP. Equality and
 * hash cover both fields.
 */
package pairing2;

import kotlin.jvm.internal.Intrinsics;

public final class CellularRegistration extends Registration {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CellularRegistration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iccid, ((CellularRegistration) obj).iccid)) {
            return false;
        }
        return Intrinsics.areEqual(this.otp, ((CellularRegistration) obj).otp);
    }

    @Override
    public int hashCode() {
        // The ICCID hash is multiplied by 31, then the otp hash is added, or 0 when otp is null.
        int iHashCode = this.iccid.hashCode() * 31;
        String str = this.otp;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "CellularRegistration(iccid=" + this.iccid + ", otp=" + this.otp + ")";
    }

    private final String iccid;
    private final String otp;

    public CellularRegistration(String iccid, String otp) {
        super(null);
        // Only the ICCID is null-checked, so a missing otp is allowed.
        Intrinsics.checkNotNullParameter(iccid, "iccid");
        this.iccid = iccid;
        this.otp = otp;
    }

    public final String getIccid() {
        return this.iccid;
    }

    public final String getOtp() {
        return this.otp;
    }
}
