package com.dorratia.cryptosystem;

import java.util.Arrays;

public abstract class CertificateLoader {
    public static int flag;

    /** The words, padded with zeros to a multiple of four. */
    public static long[] padWords(long[] words) {
        return Arrays.copyOf(words, (words.length + 3) / 4 * 4);
    }
}
