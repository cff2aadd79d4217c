package app.garden.calendar;

import F7.t_2;

import Z8.d_2;
import Z8.r_2;

import c7.f_2;

import java.security.MessageDigest;
import java.security.SecureRandom;

public abstract class CryptoKt {
    /**
     * Returns exactly length characters. A length of zero gives an empty string.
     */
    public static final String randomUrlSafeString(int length) {
        byte[] rawVerifier = new byte[length];
        new SecureRandom().nextBytes(rawVerifier);
        String encoded = f_2.a(rawVerifier);
        // Replaces / with _ and + with -, and strips = padding, so the text can sit in a URL.
        String urlSafe = r_2.N(r_2.N(r_2.N(encoded, "/", "_", false, 4, (Object) null), "+", "-", false, 4, (Object) null), "=", "", false, 4, (Object) null);
        // Assumes the encoded text is at least length characters long; otherwise substring throws.
        String substring = urlSafe.substring(0, length);
        t_2.f(substring, "substring(...)");
        return substring;
    }

    public static final byte[] sha256(String str) {
        try {
            t_2.g(str, "<this>");
            // SHA-256 is an algorithm every Java platform must provide. The digest is always 32
            // bytes.
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(d_2.b);
            t_2.f(bytes, "getBytes(...)");
            byte[] digest = instance.digest(bytes);
            t_2.f(digest, "digest(...)");
            return digest;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
