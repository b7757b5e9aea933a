/*
 * Sets a CLEAR.RandomNumberGenerator, optionally under a given name.
 */
package com.dorratia.cryptosystem;

public interface CLEARPluggableRNG {
    void setPluggableRNG(CLEAR.RandomNumberGenerator rng);
    void setPluggableRNG(CLEAR.RandomNumberGenerator rng, String rngName);
}
