/*
 * Draws every value from one static SecureRandom, so all instances share a single generator;
 * getValues and getFirstValue are the ArrayAllocator entry points.
 */
package com.dorratia.cryptosystem;

import java.security.SecureRandom;

/** Random longs from the platform's SecureRandom: the default random source. */
public class SecureRandomSource implements ArrayAllocator {
    private static final SecureRandom RANDOM = new SecureRandom();

    public long[] getSecureRandArray(int numberOfValues) {
        // A count of zero gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        long[] values = new long[numberOfValues];
        for (int i = 0; i < numberOfValues; i++) {
            values[i] = RANDOM.nextLong();
        }
        return values;
    }

    @Override
    public long[] getValues(int numberOfValues) {
        return getSecureRandArray(numberOfValues);
    }

    @Override
    public long getFirstValue() {
        return RANDOM.nextLong();
    }
}
