package com.dorratia.cryptosystem;

public abstract class Converter {
    public static Policy toPolicy(KeyStrength strength) {
        return new Policy(strength.getUnits() * 512);
    }

    /** A header whose version carries the strength, in units of 512 bits. */
    public static CipherHeader convert(KeyStrength strength) {
        CipherHeader header = new CipherHeader();
        header.setVersion(strength.getUnits());
        return header;
    }
}
