package com.dorratia.cryptosystem;

/**
 * The licence session that HandleRegistry holds: when the licence record was issued and whether
 * it is expired or a trial.
 */
public class SessionData {
    private final long timestamp;
    private final boolean expired;
    private final boolean trial;

    public SessionData(long timestamp, boolean expired, boolean trial) {
        this.timestamp = timestamp;
        this.expired = expired;
        this.trial = trial;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isTrial() {
        return trial;
    }
}
