package com.dorratia.cryptosystem;

/**
 * Hidden-string decoder. The hidden tables are blank in this copy and no decoder is written, so
 * the value passes through as it stands.
 */
public abstract class SecureDecoder {
    public static String decode(String value) {
        return value;
    }
}
