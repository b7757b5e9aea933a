package com.dorratia.cryptosystem;

public abstract class Finalizer {
    /** Sets the job's key size (JobOptions.retries, in bits) to the strength and returns it. */
    public static KeyStrength complete(KeyStrength strength, JobOptions options) {
        if (options != null) {
            options.setRetries(strength.getUnits() * 512);
        }
        return strength;
    }
}
