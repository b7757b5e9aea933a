package com.dorratia.cryptosystem;

public abstract class CipherStrings {
    public static final String classFileSuffix = ".class";
    /** Key file endings that mark a compliance key. */
    public static final String keyFileSuffix = ".ckey";
    public static final String keyFileSuffixUpper = ".CKEY";
}
