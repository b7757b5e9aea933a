package com.dorratia.cryptosystem;

public abstract class Base64Codec {
    /** The word at index, wrapping around the array. */
    public static long extract(long[] words, int index) {
        return words[index % words.length];
    }
}
