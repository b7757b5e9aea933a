package com.dorratia.cryptosystem;

/** Hands out arrays of random longs. */
public interface MemoryHandler {
    long[] getLongs(int count);
}
