package com.dorratia.cryptosystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the cipher context of every open job by its job number, the job that the next call
 * continues, and the licence session that the library runs under.
 */
public class HandleRegistry {
    private static final HandleRegistry INSTANCE = new HandleRegistry();

    private final Map<Long, CipherContext> jobs = new ConcurrentHashMap<>();
    private final Map<Long, Long> processed = new ConcurrentHashMap<>();
    private long lastJob;
    /** Each caller's own, so that a job on another thread doesn't take its place. */
    private final ThreadLocal<CipherContext> current = new ThreadLocal<>();
    private volatile boolean active = true;
    private volatile boolean locked;
    private volatile boolean debug;
    private volatile SessionData session;
    private volatile boolean verified;

    public static HandleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The context for these settings: a new one for the key material they carry (the password,
     * else the key name) and, while a licence is loaded, their MFA token, or, with none, the
     * current job's, moved to the settings' stream offset.
     */
    public synchronized CipherContext find(JobOptions settings) {
        String keyMaterial = settings.getPassword() != null ? settings.getPassword() : settings.getName();
        CipherContext ctx = current.get();
        if (keyMaterial != null) {
            ctx = open(keyMaterial, CacheManager.isPinned() ? settings.getKey() : null);
        } else if (ctx == null) {
            throw new IllegalStateException(Messages.unknownJob);
        }
        ctx.setOffset(settings.getTimestamp());
        ctx.setSecure(settings.getSecure());
        ctx.setDecrypting(decrypting.get());
        return ctx;
    }

    /** Set while this thread decrypts, so that the context found works backwards. */
    static final ThreadLocal<Boolean> decrypting = ThreadLocal.withInitial(() -> false);

    /** Opens a new job for this key material and MFA token (null for none). */
    synchronized CipherContext open(String keyMaterial, byte[] token) {
        CipherContext ctx = new CipherContext(++lastJob, keyMaterial, token);
        jobs.put(ctx.getJobNumber(), ctx);
        current.set(ctx);
        return ctx;
    }

    /** Makes the job with this number the one the next call continues; false if there is none. */
    public boolean select(long jobNumber) {
        current.set(jobs.get(jobNumber));
        return current.get() != null;
    }

    /** The job that the next call continues. */
    public CipherContext current() {
        return current.get();
    }

    /** Forgets every job. */
    public synchronized void clear() {
        jobs.clear();
        processed.clear();
        current.remove();
    }

    /** The bytes that the job with this number has processed. */
    public long bytesProcessed(long jobNumber) {
        return processed.getOrDefault(jobNumber, 0L);
    }

    public void setBytesProcessed(long jobNumber, long bytes) {
        processed.put(jobNumber, bytes);
    }

    public boolean isEnabled() { return active && session != null; }
    public void setActive(boolean active) { this.active = active; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean isReady() { return !locked; }
    public boolean isDebug() { return debug; }
    public SessionData getSession() { return session; }
    public void setSession(SessionData session) { this.session = session; }
    public void setVerified(boolean verified) { this.verified = verified; }
}
