package com.dorratia.cryptosystem;

/**
 * The key strengths, in units of 512 bits: 512, 1024, 2048, 5120 and 10240-bit keys.
 */
public enum KeyStrength {
    STRENGTH_LEVEL_1(1),
    STRENGTH_LEVEL_2(2),
    STRENGTH_LEVEL_4(4),
    STRENGTH_LEVEL_10(10),
    STRENGTH_LEVEL_20(20);

    private static volatile KeyStrength selected = STRENGTH_LEVEL_1;

    private final int units;

    KeyStrength(int units) {
        this.units = units;
    }

    public int getUnits() {
        return units;
    }

    public static int unitsOf(KeyStrength strength) {
        return strength.units;
    }

    /** Makes this the strength last chosen. */
    public void select() {
        selected = this;
    }
}
