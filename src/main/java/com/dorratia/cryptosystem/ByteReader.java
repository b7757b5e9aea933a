package com.dorratia.cryptosystem;

/**
 * Reads key stream bytes of a context (the same stream as {@link HeaderParser#keyStream}).
 */
public abstract class ByteReader {
    public static byte[] readBytes(CipherContext ctx, int length) {
        return HeaderParser.keyStream(ctx, length);
    }
}
