package com.dorratia.cryptosystem;

public abstract class BuildFlags {
    public static boolean enabled;

    /** Key material from two word arrays: their bytes, Base64. */
    public static String buildLabel(long[] first, long[] second) {
        return ByteEncoder.encodeToString(ByteConversions.longArrayToBytes(ArrayUtils2.concatLongs(first, second)));
    }
}
