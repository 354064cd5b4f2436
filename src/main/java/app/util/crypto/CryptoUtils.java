package app.util.crypto;

import java.nio.charset.StandardCharsets;

/**
 * The request's key and iv are hidden strings whose encoding is not rebuilt here: decode hands the
 * bytes on as text, decoding nothing.
 */
public final class CryptoUtils {
    public static String decode(byte[] data) {
        // Bytes that are not valid UTF-8 come out as replacement characters, not as an error.
        return new String(data, StandardCharsets.UTF_8);
    }
}
