/*
 * Contract for objects exposing a MAC address and an OTP string.
 */
package pairing2;

public interface Addressed {
    String getMacAddress();

    String getOtp();
}
