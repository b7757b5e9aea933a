package com.dorratia.cryptosystem;

/**
 * The management extension: interrupts background jobs by id, reports them and clears the job state.
 */
public class JobManager implements CLEARManagementExtension {

    @Override
    public void reset() {
        ThreadManager.reset();
        HandleRegistry.getInstance().clear();
    }

    @Override
    public void interrupt(long jobID) {
        ThreadManager.interrupt(jobID);
    }

    @Override
    public boolean isInterrupt(long jobID) {
        return ThreadManager.isInterrupted(jobID);
    }
}
