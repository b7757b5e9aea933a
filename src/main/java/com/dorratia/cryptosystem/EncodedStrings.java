package com.dorratia.cryptosystem;

/** Hidden names; the hidden tables are blank in this copy. */
public abstract class EncodedStrings {
    public static final String hostKey = "";
}
