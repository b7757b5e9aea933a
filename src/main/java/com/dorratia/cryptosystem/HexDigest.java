package com.dorratia.cryptosystem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class HexDigest {
    public static String digestToHex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StreamHeaderCodec.label);
            // UTF_16 encoding writes a byte-order mark first, so those two bytes are part of every
            // hash.
            instance.update(str.getBytes(StandardCharsets.UTF_16));
            StringBuffer stringBuffer = new StringBuffer();
            int[] values = ByteConversions.toUnsignedIntArray(instance.digest());
            boolean disabled = NumericEncoder.disabled;
            // Values are appended in decimal with no separator, so 1 and 255 give "1255" and the
            // output length varies.
            for (int append : values) {
                stringBuffer.append(append);
                if (disabled) {
                    break;
                }
            }
            return stringBuffer.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
