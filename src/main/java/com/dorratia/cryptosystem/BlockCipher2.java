package com.dorratia.cryptosystem;

import java.util.Arrays;

public abstract class BlockCipher2 {
    /** The lower (false) or upper (true) half of the key words. */
    public static long[] splitWords(long[] key, boolean upper) {
        int half = key.length / 2;
        return upper ? Arrays.copyOfRange(key, half, key.length) : Arrays.copyOf(key, half);
    }

    /** The key words, each mixed with its neighbour. */
    public static long[] toWords(long[] key) {
        long[] words = new long[key.length];
        for (int i = 0; i < key.length; i++) {
            words[i] = LongMixer.mixWord(key, key, i);
        }
        return words;
    }
}
