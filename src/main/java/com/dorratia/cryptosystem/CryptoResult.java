package com.dorratia.cryptosystem;

/**
 * The result of a string job: the bytes, the key material and the job, with the message of the
 * last failure when no bytes came out.
 */
public class CryptoResult extends CryptoSegment {
    private static final long serialVersionUID = 1L;

    public CryptoResult(byte[] data, String keyMaterial, boolean encrypted) {
        this(data, keyMaterial, encrypted, HandleRegistry.getInstance().current());
    }

    private CryptoResult(byte[] data, String keyMaterial, boolean encrypted, CipherContext job) {
        super(data, keyMaterial, encrypted, job == null ? 0L : job.getJobNumber(), null, 0,
                data == null ? ErrorLogger.lastMessage : job == null ? null : job.getNote());
    }
}
