package com.dorratia.cryptosystem;

/** The offline key of the key hash; hidden in the original, blank in this copy. */
public abstract class OfflineDefaults {
    public static final String key = "";
}
