package com.dorratia.cryptosystem;

/**
 * The compliance modes' body cipher: plain AES-CTR under the job key, the same both ways.
 */
public abstract class ByteScrambler {
    public static byte[] scrambleBytes(byte[] data, CipherContext ctx) {
        byte[] ks = HeaderParser.keyStream(ctx, data.length);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ ks[i]);
        }
        return out;
    }
}
