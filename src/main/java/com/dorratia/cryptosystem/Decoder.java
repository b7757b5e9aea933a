package com.dorratia.cryptosystem;

/**
 * Hidden-string decoder. The hidden tables are blank in this copy and no decoder is written, so
 * no value is known: it gives null.
 */
public abstract class Decoder {
    public static String decode(String value) {
        return null;
    }
}
