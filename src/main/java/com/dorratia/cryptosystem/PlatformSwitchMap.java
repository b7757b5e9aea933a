package com.dorratia.cryptosystem;

/**
 * Ordinals left unset stay 0. Each catch lets initialization go on if that OsType constant is
 * absent at runtime.
 */
class PlatformSwitchMap {
    static final int[] platformOrdinals = new int[OsType.values().length];

    static {
        try {
            platformOrdinals[OsType.WINDOWS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            platformOrdinals[OsType.MAC.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
