package com.dorratia.cryptosystem;

public abstract class SkipHandler {
    /** Leaves the session without a job path. */
    public static void skip(SessionRecord session) {
        session.setPath(null);
    }
}
