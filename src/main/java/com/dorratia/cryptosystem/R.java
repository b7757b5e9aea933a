package com.dorratia.cryptosystem;

/** Messages of the licence check and the set-up prompt. */
public abstract class R {
    public static final String invalidTimestamp = "Licence timestamp lies in the future.";
    public static final String limitNotice = "Licence is limited.";
    public static final String limitReached = "Licence limit reached.";
    public static final String promptKey = "Run the set-up now? (Y/N)";
}
