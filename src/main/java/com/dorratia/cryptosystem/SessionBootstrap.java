package com.dorratia.cryptosystem;

/** Start-up state of the entitlement session: 0 until something raises it. */
public abstract class SessionBootstrap {
    public static int state;
}
