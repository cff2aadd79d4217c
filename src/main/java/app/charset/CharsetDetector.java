/*
 * Guesses the encoding of a byte array in one pass that tracks UTF-8, ISO-8859-1 and Shift_JIS
 * together, each as a flag cleared by the first byte it cannot accept. Counters gathered on the
 * way then choose a winner in a fixed priority order. The static initializer resolves the optional
 * Japanese and Chinese charsets once, storing null for any the runtime lacks, and notes whether
 * the platform default is Shift_JIS or EUC_JP.
 */
package app.charset;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

public abstract class CharsetDetector {
    private static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SJIS_CHARSET;
    public static final Charset GB2312_CHARSET;
    private static final Charset EUC_JP_CHARSET;
    private static final boolean defaultIsDoubleByte;

    /**
     * Guesses the charset of the given bytes. An explicit CHARACTER_SET hint wins;
     * otherwise UTF-16 BOMs, UTF-8, ISO-8859-1 and Shift_JIS are checked in turn.
     */
    public static Charset detectCharset(byte[] bytes, Map hints) {
        if (hints != null) {
            DecodeHintType charsetKey = DecodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetKey)) {
                // Any hint object works through toString; an unknown name makes forName throw
                // instead of falling back to detection.
                return Charset.forName(hints.get(charsetKey).toString());
            }
        }
        int size = bytes.length;
        int latin1Possible = 1;
        int maxDoubleByteRun = 0;
        if (size > 2) {
            byte firstByte = bytes[0];
            // 0xFE 0xFF or 0xFF 0xFE open UTF-16 in either byte order; this is checked only for
            // arrays longer than two bytes.
            if (firstByte == -2 && bytes[1] == -1 || firstByte == -1 && bytes[1] == -2) {
                return StandardCharsets.UTF_16;
            }
        }
        int total = bytes.length;
        // Shift_JIS is considered only when the runtime supports it.
        int sjisPossible = SJIS_CHARSET != null ? 1 : 0;
        // Bytes 0xEF 0xBB 0xBF at the start of an array longer than three bytes let UTF-8 win even
        // without any multi-byte sequence.
        int utf8Bom = bytes.length > 3 && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65 ? 1 : 0;
        int sjisPairs = 0;
        int utf8Remaining = 0;
        int sjisTrailRemaining = 0;
        int twoByteSeqs = 0;
        int threeByteSeqs = 0;
        int fourByteSeqs = 0;
        int maxKanaRun = 0;
        int highCharCount = 0;
        int doubleByteRun = 0;
        int kanaRun = 0;
        int utf8Possible = 1;
        for (int index = 0; index < total && (latin1Possible != 0 || sjisPossible != 0 || utf8Possible != 0); index++) {
            byte current = bytes[index];
            int value = current & 0xff;
            if (utf8Possible != 0) {
                // Inside a sequence any byte with the high bit set counts as a continuation; an
                // ASCII byte there rules UTF-8 out.
                if (utf8Remaining > 0) {
                    if ((current & 0x80) != 0) {
                        utf8Remaining--;
                    } else {
                        utf8Possible = 0;
                    }
                } else if ((current & 0x80) != 0) {
                    // Leading one bits set the sequence length: 110xxxxx expects one more byte,
                    // 1110xxxx two, 11110xxx three; 11111xxx, or 10xxxxxx outside a sequence,
                    // rules UTF-8 out. Example: C3 A9 sets twoByteSeqs to 1 and utf8Remaining to
                    // 1, then back to 0.
                    if ((current & 0x40) != 0) {
                        int pending = utf8Remaining + 1;
                        if ((current & 0x20) == 0) {
                            twoByteSeqs++;
                            utf8Remaining = pending;
                        } else {
                            pending = utf8Remaining + 2;
                            if ((current & 0x10) != 0) {
                                utf8Remaining += 3;
                                if ((current & 8) == 0) {
                                    fourByteSeqs++;
                                } else {
                                    utf8Possible = 0;
                                }
                            } else {
                                threeByteSeqs++;
                                utf8Remaining = pending;
                            }
                        }
                    } else {
                        utf8Possible = 0;
                    }
                }
            }
            if (latin1Possible != 0) {
                // Bytes 128 to 159 rule Latin-1 out; bytes 160 to 191, 215 and 247 are counted to
                // weigh Latin-1 against Shift_JIS at the end.
                if (value > 127 && value < 160) {
                    latin1Possible = 0;
                } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                    highCharCount++;
                }
            }
            if (sjisPossible != 0) {
                if (sjisTrailRemaining > 0) {
                    // A trail byte must lie in 64..252 and not be 127; anything else falls through
                    // to rule Shift_JIS out.
                    if (value >= 64 && value != 127 && value <= 252) {
                        sjisTrailRemaining--;
                        continue;
                    }
                } else if (value != 128 && value != 160 && value <= 239) {
                    // Bytes 161..223 count as one-byte kana and end any double-byte run; other
                    // bytes above 127 open a two-byte character and extend the double-byte run.
                    if (value > 160 && value < 224) {
                        sjisPairs++;
                        kanaRun++;
                        if (kanaRun > maxKanaRun) {
                            maxKanaRun = kanaRun;
                            kanaRun = maxKanaRun;
                        }
                        doubleByteRun = 0;
                        continue;
                    }
                    if (value > 127) {
                        sjisTrailRemaining++;
                        doubleByteRun++;
                        if (doubleByteRun > maxDoubleByteRun) {
                            maxDoubleByteRun = doubleByteRun;
                            doubleByteRun = maxDoubleByteRun;
                        }
                    } else {
                        doubleByteRun = 0;
                    }
                    kanaRun = 0;
                    continue;
                }
                sjisPossible = 0;
            }
        }
        // A UTF-8 or Shift_JIS character left unfinished at the end of the array rules that
        // encoding out.
        if (utf8Possible != 0 && utf8Remaining > 0) {
            utf8Possible = 0;
        }
        if (sjisPossible != 0 && sjisTrailRemaining > 0) {
            sjisPossible = 0;
        }
        if (utf8Possible != 0 && (utf8Bom != 0 || twoByteSeqs + threeByteSeqs + fourByteSeqs > 0)) {
            return StandardCharsets.UTF_8;
        }
        // Shift_JIS wins outright when the platform default is a Japanese double-byte charset, or
        // when three kana or three double-byte characters occur in a row.
        if (sjisPossible != 0 && (defaultIsDoubleByte || maxKanaRun >= 3 || maxDoubleByteRun >= 3)) {
            return SJIS_CHARSET;
        }
        if (latin1Possible != 0 && sjisPossible != 0) {
            // With both left, a single run of exactly two kana, or counted high bytes making up at
            // least a tenth of the input, tips it to Shift_JIS: 20 bytes with 2 such bytes gives 2
            // * 10 >= 20.
            return maxKanaRun == 2 && sjisPairs == 2 || highCharCount * 10 >= total ? SJIS_CHARSET : StandardCharsets.ISO_8859_1;
        }
        if (latin1Possible != 0) {
            return StandardCharsets.ISO_8859_1;
        }
        if (sjisPossible != 0) {
            return SJIS_CHARSET;
        }
        if (utf8Possible != 0) {
            return StandardCharsets.UTF_8;
        }
        return DEFAULT_CHARSET;
    }

    static {
        Charset sjisCharset;
        Charset gb2312Charset;
        Charset eucJpCharset;
        Charset sjisCharset2 = null;
        try {
            sjisCharset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException unused) {
            sjisCharset = null;
        }
        SJIS_CHARSET = sjisCharset;
        try {
            gb2312Charset = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException unused2) {
            gb2312Charset = null;
        }
        GB2312_CHARSET = gb2312Charset;
        try {
            eucJpCharset = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException unused3) {
            eucJpCharset = null;
        }
        EUC_JP_CHARSET = eucJpCharset;
        sjisCharset2 = SJIS_CHARSET;
        defaultIsDoubleByte = (sjisCharset2 != null && sjisCharset2.equals(DEFAULT_CHARSET)) || (EUC_JP_CHARSET != null && EUC_JP_CHARSET.equals(DEFAULT_CHARSET));
    }
}
