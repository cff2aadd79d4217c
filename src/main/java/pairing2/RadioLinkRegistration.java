/*
 * Value holding only an optional OTP. Two instances with null otp are equal and both hash to 0.
 * Equality never matches another Registration subtype.
 */
package pairing2;

import kotlin.jvm.internal.Intrinsics;

public final class RadioLinkRegistration extends Registration {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioLinkRegistration)) {
            return false;
        }
        return Intrinsics.areEqual(this.otp, ((RadioLinkRegistration) obj).otp);
    }

    @Override
    public int hashCode() {
        String str = this.otp;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public String toString() {
        return "RadioLinkRegistration(otp=" + this.otp + ")";
    }

    private final String otp;

    /**
     * otp is not null-checked, so null is accepted.
     */
    public RadioLinkRegistration(String otp) {
        super(null);
        this.otp = otp;
    }

    public final String getOtp() {
        return this.otp;
    }
}
