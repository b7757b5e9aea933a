package com.dorratia.cryptosystem;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: Manages constants related to key strength levels.
 */
public abstract class StrengthConstants {
    
    // Security markers embedded in streaming headers
    public static final int[] markers = new int[]{2147483629, -2147483616};
    
    // Strength Levels mapped to application results
    public static final KeyStrength lowStrength = KeyStrength.STRENGTH_LEVEL_1;
    public static final KeyStrength midStrength = KeyStrength.STRENGTH_LEVEL_2;
    public static final KeyStrength highStrength = KeyStrength.STRENGTH_LEVEL_20;
}
