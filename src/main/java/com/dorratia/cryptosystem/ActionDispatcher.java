package com.dorratia.cryptosystem;

public abstract class ActionDispatcher {
    /** A licence that failed its online check leaves the session: the licensed features stop. */
    public static void dispatch(LicenseInfo license) {
        HandleRegistry.getInstance().setSession(null);
        CacheManager.clear();
    }
}
