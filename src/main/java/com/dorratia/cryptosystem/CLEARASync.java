/*
 * Supplies a job ID through getJobID for asynchronous calls.
 */
package com.dorratia.cryptosystem;

public interface CLEARASync {
    public long getJobID();
}
