package com.dorratia.cryptosystem;

public abstract class KeySizeCheck {
    /** True for the key sizes of the strength levels: 512, 1024, 2048, 5120 and 10240 bits. */
    public static boolean isValidKeySize(int bits) {
        for (KeyStrength strength : KeyStrength.values()) {
            if (strength.getUnits() * 512 == bits) {
                return true;
            }
        }
        return false;
    }
}
