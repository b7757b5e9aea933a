package com.dorratia.cryptosystem;

/** The platforms that PlatformSwitchMap tells apart. */
public enum OsType {
    WINDOWS,
    MAC
}
