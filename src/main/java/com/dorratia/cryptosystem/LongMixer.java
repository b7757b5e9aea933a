/*
 * Combines a hash of the whole state with one parameter word, its state word and its split-mix
 * value into one long.
 */
package com.dorratia.cryptosystem;

public abstract class LongMixer {
    public static long mixWord(long[] state, long[] params, int idx) {

        long hashed = HashMixer.mixState(state);
        long sm = SplitMixer.mix(params[idx]);

        long mixed = (params[idx] * state[idx] + hashed) ^ sm;

        return mixed;
    }
}
