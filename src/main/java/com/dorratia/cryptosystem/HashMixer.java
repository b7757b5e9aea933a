package com.dorratia.cryptosystem;

/**
 * Folds key words into one value that the byte and word ciphers mix in.
 */
public abstract class HashMixer {
    public static long mixState(long[] state) {
        long h = 0L;
        for (long word : state) {
            h = SplitMixer.mix(h ^ word);
        }
        return h;
    }

    /** The byte that a context subtracts from every byte it permutes. */
    public static int mixState(CipherContext ctx) {
        return (int) (mixState(ctx.getWords()) & 0xFF);
    }
}
