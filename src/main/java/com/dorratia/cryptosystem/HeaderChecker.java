package com.dorratia.cryptosystem;

public abstract class HeaderChecker {
    /** True when both ranges of the header end within size (an end of -1 is open). */
    public static boolean isInRange(CipherHeader header, long size) {
        return size >= 0 && header.getRounds() <= size && header.getMode() <= size;
    }
}
