package com.dorratia.cryptosystem;

/**
 * The result of a string job: the bytes, the key material and the job, with the message of the
 * last failure when no bytes came out.
 */
public class CryptoResult extends CryptoSegment {
    private static final long serialVersionUID = 1L;

    public CryptoResult(byte[] data, String keyMaterial, boolean encrypted) {
        super(data, keyMaterial, encrypted, HandleRegistry.getInstance().current() == null ? 0L
                : HandleRegistry.getInstance().current().getJobNumber(), null, 0, data == null ? ErrorLogger.lastMessage
                : HandleRegistry.getInstance().current() == null ? null : HandleRegistry.getInstance().current().getNote());
    }
}
