package com.dorratia.cryptosystem;

/**
 * Masks and unmasks the header with the first block of the job's key stream.
 */
public abstract class KeystreamCipher {
    public static byte[] applyKeystream(byte[] data, CipherContext ctx) {
        byte[] mask = ctx.keyStreamAt(0, data.length);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ mask[i]);
        }
        return out;
    }
}
