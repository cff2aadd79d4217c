/*
 * Produces random URL-safe strings and SHA-256 digests of strings; the two methods share no state.
 */
package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.ktor.util.Base64Kt;

import java.security.MessageDigest;
import java.security.SecureRandom;

public abstract class CryptoKt {
    /**
     * Base64 of n bytes yields ceil(4n/3) characters once '=' padding is stripped, so cutting to
     * length never runs short; e.g. 32 bytes give 44 characters, 43 without '=', cut to 32.
     */
    public static final String randomUrlSafeString(int length) {
        byte[] rawVerifier = new byte[length];
        new SecureRandom().nextBytes(rawVerifier);
        String encoded = Base64Kt.encodeBase64(rawVerifier);
        String urlSafe = StringsKt.replace(StringsKt.replace(StringsKt.replace(encoded, "/", "_", false), "+", "-", false), "=", "", false);
        String substring = urlSafe.substring(0, length);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    /**
     * Digests the string's UTF-8 bytes into 32 bytes; a checked exception from MessageDigest
     * passes through rethrow unchanged.
     */
    public static final byte[] sha256(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "<this>");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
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
