package com.dorratia.cryptosystem;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs background file jobs under their job id, keeps track of the ones still running and of the
 * ids that were asked to stop.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private static final Set<Long> interrupted = ConcurrentHashMap.newKeySet();
    private final Map<Long, Thread> running = new ConcurrentHashMap<>();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the job in its own thread under the given id. */
    public void submit(long jobID, Runnable job) {
        Thread thread = new Thread(new TaskRunner(jobID, job), "cryptosystem-job-" + jobID);
        running.put(jobID, thread);
        thread.start();
    }

    /** True while some background job has not ended yet. */
    public boolean hasTasks() {
        return !running.isEmpty();
    }

    /** Takes an ended job off the list (called by its TaskRunner). */
    void finished(long jobID) {
        running.remove(jobID, Thread.currentThread());
    }

    /** Marks the job interrupted and interrupts its thread when it is running. */
    static void interrupt(long jobID) {
        interrupted.add(jobID);
        Thread thread = INSTANCE.running.get(jobID);
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** True when the job was asked to stop since the last reset. */
    public static boolean isInterrupted(long jobID) {
        return interrupted.contains(jobID);
    }

    /** Forgets every interrupt request. */
    static void reset() {
        interrupted.clear();
    }
}
