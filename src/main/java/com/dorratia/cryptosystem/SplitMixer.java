package com.dorratia.cryptosystem;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: SplitMix64-style finalizer using arithmetic shifts.
 */
public abstract class SplitMixer {
    
    public static long mix(long value) {
        long mixer = value;
        mixer = (mixer ^ (mixer >> 30)) * -4658895280553007687L;
        mixer = (mixer ^ (mixer >> 27)) * -7723592293110705685L;
        return mixer ^ (mixer >> 31);
    }

}
