package com.dorratia.cryptosystem;

/**
 * Runs one background job and takes it off the {@link ThreadManager}'s list when it ends.
 */
public class TaskRunner implements Runnable {
    private final long jobID;
    private final Runnable job;

    public TaskRunner(long jobID, Runnable job) {
        this.jobID = jobID;
        this.job = job;
    }

    @Override
    public void run() {
        try {
            job.run();
        } catch (RuntimeException e) {
            ErrorLogger.log(e, e.getMessage());
        } finally {
            ThreadManager.getInstance().finished(jobID);
        }
    }
}
