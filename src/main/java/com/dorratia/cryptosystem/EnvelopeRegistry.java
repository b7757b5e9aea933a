/*
 * Keeps registered sessions in a concurrent map keyed by title, so registration can come from any
 * thread.
 */
package com.dorratia.cryptosystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class EnvelopeRegistry {
    private static final Map<String, SessionRecord> sessions = new ConcurrentHashMap<>();

    /** Keeps the session under its title. */
    public static void register(SessionRecord session) {
        // A later session with the same title replaces the earlier one; a null title throws, since
        // ConcurrentHashMap rejects null keys.
        sessions.put(session.getTitle(), session);
    }
}
