/*
 * Wraps the streaming jobs of StreamingCipherFacade and DecryptionContext so that HandleRegistry
 * tracks how many bytes each job has processed. A start call runs the first segment and records
 * its length. A continue call checks the job number, reads the offset reached, runs the segment
 * from there and advances the offset by the segment's length. The ff calls set offsets directly,
 * and getBytesProcessed reads them back, so a continue call needs an earlier start for the same
 * job number.
 */
package com.dorratia.cryptosystem;

import java.util.function.Supplier;

/**
 * The stream jobs: data is encrypted or decrypted in segments; a job's number continues it where
 * its last segment ended.
 */
public class StreamEncryptor extends StreamingCipherFacade implements CLEARStream {

    /**
     * The count is stored only when the job produced cipher text or clear text; a first segment
     * that fails records nothing.
     */
    private static CLEARResult start(Supplier<CLEARResult> job, int length) {
        CLEARResult result = job.get();
        if (result.getCipherText() != null || result.getClearText() != null) {
            // This sets rather than adds, so the job's count becomes the length of this first
            // segment whatever it held before.
            HandleRegistry.getInstance().setBytesProcessed(result.getJobNumber(), length);
        }
        return result;
    }

    /** Continues a job from the bytes it has processed; an unknown job gives a message. */
    private static CLEARResult resume(long jobNumber, int length, java.util.function.LongFunction<CLEARResult> job) {
        HandleRegistry registry = HandleRegistry.getInstance();
        // select fails for a job number that HandleRegistry doesn't know; the result then carries
        // no text and has the message as its last field.
        if (!registry.select(jobNumber)) {
            ErrorLogger.log(Messages.unknownJob + " " + jobNumber);
            return new CryptoSegment(null, null, true, jobNumber, null, 0, Messages.unknownJob + " " + jobNumber);
        }
        long offset = registry.bytesProcessed(jobNumber);
        CLEARResult result = job.apply(offset);
        if (result.getCipherText() != null || result.getClearText() != null) {
            // Example: a job at offset 1000 given a 256-byte segment moves to 1256, while a failed
            // segment leaves it at 1000.
            registry.setBytesProcessed(jobNumber, offset + length);
        }
        return result;
    }

    @Override
    public CLEARResult encryptStart(byte[] clearText, int totalExpectedBytes,
                                    CLEARMode.StreamingEncryptionSysGenKeyMode mode, boolean isSegmented) {
        // Each encrypting start records clearText.length, the size of the input, not the length of
        // the cipher text produced.
        return start(() -> streamSysGenKey(clearText, totalExpectedBytes, mode, !isSegmented), clearText.length);
    }

    @Override
    public CLEARResult encryptWithMFAStart(byte[] clearText, int totalExpectedBytes, byte[] mfaUserPresence,
                                           CLEARMode.StreamingEncryptionSysGenKeyMode mode, boolean isSegmented) {
        return start(() -> streamSysGenKeyWithKey(clearText, totalExpectedBytes, mfaUserPresence, mode, !isSegmented),
                clearText.length);
    }

    @Override
    public CLEARResult encryptUGKStart(byte[] clearText, String passPhrase,
                                       CLEARMode.StreamingEncryptionUserGenKeyMode mode, boolean isSegmented) {
        return start(() -> streamUserGenKey(clearText, passPhrase, mode, !isSegmented), clearText.length);
    }

    @Override
    public CLEARResult encryptUGKWithMFAStart(byte[] clearText, String passPhrase, byte[] mfaUserPresence,
                                              CLEARMode.StreamingEncryptionUserGenKeyMode mode, boolean isSegmented) {
        return start(() -> streamUserGenKeyWithKey(clearText, passPhrase, mfaUserPresence, mode, !isSegmented),
                clearText.length);
    }

    @Override
    public CLEARResult encryptUSKStart(byte[] clearText, String keyMaterial,
                                       CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode, boolean isSegmented) {
        return start(() -> streamUserSuppliedKey(clearText, keyMaterial, mode, !isSegmented), clearText.length);
    }

    @Override
    public CLEARResult encryptUSKWithMFAStart(byte[] clearText, String keyMaterial, byte[] mfaUserPresence,
                                              CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode, boolean isSegmented) {
        return start(() -> streamUserSuppliedKeyWithKey(clearText, keyMaterial, mfaUserPresence, mode, !isSegmented),
                clearText.length);
    }

    @Override
    public CLEARResult encryptContinue(byte[] partialClearText, long jobNumber, CLEARMode.FlexibleMode mode,
                                       boolean lastSegment) {
        // The offset reached so far is handed to flexibleMode so that the segment continues from
        // where the previous one ended.
        return resume(jobNumber, partialClearText.length,
                offset -> flexibleMode(partialClearText, offset, mode, lastSegment));
    }

    @Override
    public CLEARResult decryptStart(byte[] cipherTex, String keyMaterial, CLEARMode.StreamingDecryptionMode mode,
                                    boolean lastSegment) {
        // Decryption runs before start is called, and start only receives the finished result; the
        // count recorded is the clear text's length, or 0 when there is none.
        CryptoSegment result = DecryptionContext.decryptStreaming(cipherTex, keyMaterial, 0L, null, mode,
                cipherTex.length, lastSegment);
        return start(() -> result, result.getClearText() == null ? 0 : result.getClearText().length);
    }

    @Override
    public CLEARResult decryptWithMFAStart(byte[] cipherTex, String keyMaterial, byte[] mfaUserSartUsePresenceToken,
                                           CLEARMode.StreamingDecryptionMode mode, boolean lastSegment) {
        CryptoSegment result = DecryptionContext.decryptStreaming(cipherTex, keyMaterial, 0L,
                mfaUserSartUsePresenceToken, mode, cipherTex.length, lastSegment);
        return start(() -> result, result.getClearText() == null ? 0 : result.getClearText().length);
    }

    @Override
    public CLEARResult decryptContinue(byte[] partialCipherText, long jobNumber, CLEARMode.StreamingDecryptionMode mode,
                                       boolean lastSegment) {
        // The key material and the MFA token are passed as null here, so the segment is tied to
        // its job only through the job number and the offset read from HandleRegistry.
        return resume(jobNumber, partialCipherText.length, offset -> DecryptionContext.decryptStreaming(
                partialCipherText, null, offset, null, mode, partialCipherText.length, lastSegment));
    }

    /** Fast-forwards job {@code record} past the bytes processed and those still to come. */
    @Override
    public void ff(long bytesProcessed, long bytesInFuture, int record) {
        // Example: 4096 bytes processed and 1024 still to come set the job's count to 5120; record
        // is the job number.
        HandleRegistry.getInstance().setBytesProcessed(record, bytesProcessed + bytesInFuture);
    }

    /** Fast-forwards each job named in {@code assumed} to the bytes processed. */
    @Override
    public void ff(long bytesProcessed, int[] assumed) {
        // Every listed job gets the same count, and an empty array changes nothing.
        for (int job : assumed) {
            HandleRegistry.getInstance().setBytesProcessed(job, bytesProcessed);
        }
    }

    @Override
    public long getBytesProcessed(long jobID) {
        return HandleRegistry.getInstance().bytesProcessed(jobID);
    }
}
