/*
 * Mixes a context's word array in place against its key source values, then reads a checksum out
 * of the mixed words, so extraction in computeChecksum always sees words that have already been
 * mixed.
 */
package com.dorratia.cryptosystem;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: Handles checksum calculation for keys.
 */
public abstract class ChecksumCalculator {
    
    /**
     * Computes checksum for keys.
     */
    public static long computeChecksum(CipherContext cipherContext) {
        mixArray(cipherContext);
        return deriveChecksumValue(cipherContext);
    }
    
    /**
     * Mixes the array based on key.
     */
    private static void mixArray(CipherContext cipherContext) {
        int i;
        // Each word is replaced in place, so mixWord for index i sees the words at lower indices
        // already rewritten.
        for (i = 0; i < cipherContext.getWords().length; i++) {
            cipherContext.getWords()[i] = LongMixer.mixWord(cipherContext.getWords(), cipherContext.getKeySource().getValues(), i);
        }
    }

    /**
     * Derives the checksum value.
     */
    private static long deriveChecksumValue(CipherContext cipherContext) {
        long[] longBytes = cipherContext.getWords();
        int index = 0;
        long checksum;
        if (longBytes.length > 4) {
            // A counter of 4 or more steps back by 4, so a counter of 6 extracts from index 2,
            // while a counter of 3 extracts from index 3.
            if (cipherContext.getCounter() >= 4L) {
                index = (int) (cipherContext.getCounter() - 4L);
            } else {
                index = (int) cipherContext.getCounter();
            }
            checksum = Base64Codec.extract(cipherContext.getWords(), index);
            // Only arrays longer than four words update the context index, taking the checksum's
            // low byte modulo the length: a low byte of 43 with 8 words gives 3.
            cipherContext.setIndex((checksum & 0xFFL) % cipherContext.getWords().length);
            return checksum;
        }

        checksum = Base64Codec.extract(cipherContext.getWords(), index);
        return checksum;
    }
}
