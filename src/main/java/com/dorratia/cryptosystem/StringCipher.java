package com.dorratia.cryptosystem;

public abstract class StringCipher {
    public static boolean disabled;

    /** Each word through the SplitMix finalizer. */
    public static long[] mixKeys(long[] words) {
        long[] mixed = new long[words.length];
        for (int i = 0; i < words.length; i++) {
            mixed[i] = SplitMixer.mix(words[i]);
        }
        return mixed;
    }

    /** One round over the header's seed with the key words: the first word, or the second for the streaming round. */
    public static CipherHeader transformRound(CipherHeader header, long[] words, boolean second) {
        if (words.length > (second ? 1 : 0)) {
            header.setSeed(SplitMixer.mix(header.getSeed() ^ words[second ? 1 : 0]));
        }
        return header;
    }
}
