/*
 * Chooses the random source from Config.randomSource: the external TRNG setting gives a
 * ValueListParser, and every other value gives a SecureRandomSource.
 */
package com.dorratia.cryptosystem;

public abstract class HandlerFactory {
    /** The random source that Config.randomSource names. */
    public static ArrayAllocator createProvider() {
        if (Config.randomSource == CLEAR.RandomNumberGenerator.RNG_TRNG_EXTERNAL_PROVIDER) {
            return new ValueListParser();
        }
        return new SecureRandomSource();
    }
}
