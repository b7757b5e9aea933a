package com.dorratia.cryptosystem;

/** The key-size policy of a job (JobOptions.policy), in bits. */
public class Policy {
    private final int bits;

    public Policy(int bits) {
        this.bits = bits;
    }
}
