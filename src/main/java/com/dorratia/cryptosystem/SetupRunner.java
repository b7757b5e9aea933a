package com.dorratia.cryptosystem;

public abstract class SetupRunner {
    /** Sets the session up: resolves its envelope, then checks its path. */
    public static void run(SessionRecord session) {
        ResultValidator.validate(EnvelopeResolver.resolveEnvelope(session));
    }
}
