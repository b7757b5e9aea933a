package com.dorratia.cryptosystem;

/** The library's version. */
public abstract class VersionInfo {
    public static final String VERSION = "1.0.0";
}
