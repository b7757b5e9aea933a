/*
 * Offers reset plus a per-job interrupt request and check by long job ID.
 */
package com.dorratia.cryptosystem;

public interface CLEARManagementExtension {

    void reset();

    void interrupt(long jobID);

    boolean isInterrupt(long jobID);
}
