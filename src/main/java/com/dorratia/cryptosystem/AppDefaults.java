package com.dorratia.cryptosystem;

/**
 * Licence defaults. The licence decryption keys are not part of this copy: they stay blank, so no
 * licence record decrypts here.
 */
public abstract class AppDefaults {
    public static final String key = "";
    public static final String defaultKey = "";
    public static final String organization = "";
    public static final char separator = '|';
}
