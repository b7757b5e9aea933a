package com.dorratia.cryptosystem;

/**
 * Holds the settings of one decryption job and runs it through
 * {@link CryptoService#encrypt(byte[], JobOptions)}.
 */
public abstract class DecryptionContext {

    private static boolean singleJobStarted = false;
    private static boolean flagA = false;
    private static boolean streamingStarted = false;
    private static boolean singleJobFlag = false;
    private static boolean streamingFlag = false;
    private static long streamOffset = 0L;
    private static int bufferSize = 0;
    private static long jobOffset = 0L;
    private static String jobTag = null;
    private static String keyFileName = null;
    private static byte[] keyMaterialBytes = null;

    static {
        resetState();
    }

    /**
     * Decrypts a single job request.
     *
     * @param data       The input bytes to decrypt.
     * @param password   The decryption passphrase.
     * @param salt       The key material bytes.
     * @param mode       The decryption mode.
     * @return A {@link CryptoSegment} containing decrypted data and metadata.
     */
    public static synchronized CryptoSegment decryptSingleJob(byte[] data, String password, byte[] salt, CLEARMode.SingleJobDecryptionMode mode) {
        resetState();
        int guard = RuntimeFlags.tamperMode;

        jobTag = password;
        // With the tamper mode set, the key bytes are passed on as input
        if (guard != 0) {
            return executeJob(salt);
        }
        keyMaterialBytes = salt;

        switch (mode) {
            case SINGLE_JOB_KEY_WITH_COMPLIANCE -> singleJobStarted = true;
            case SINGLE_JOB_KEY_HEADERLESS -> singleJobFlag    = true;
        }

        return executeJob(data);
    }

    /**
     * Decrypts a streaming-mode request.
     *
     * @param data           The input bytes to decrypt.
     * @param password       The decryption passphrase.
     * @param timestampMs    The stream offset value.
     * @param salt           The key material bytes.
     * @param mode           The streaming decryption mode.
     * @param size           The job size value.
     * @param verify         The signed flag for the job.
     * @return A {@link CryptoSegment} containing decrypted data and metadata.
     */
    public static synchronized CryptoSegment decryptStreaming(byte[] data, String password, long timestampMs, byte[] salt, CLEARMode.StreamingDecryptionMode mode, long size, boolean verify) {
        resetState();
        int guard = RuntimeFlags.tamperMode;

        jobTag = password;
        streamOffset = timestampMs;
        streamingStarted = true;
        streamingFlag = verify;
        // With the tamper mode set, the key bytes are passed on as input
        if (guard != 0) {
            return executeJob(salt);
        }

        keyMaterialBytes = salt;
        jobOffset = size;

        switch (mode) {
            case STREAMING_KEY_WITH_COMPLIANCE -> singleJobStarted = true;
            case STREAMING_KEY_HEADERLESS -> singleJobFlag    = true;
        }

        return executeJob(data);
    }


    ////////////////////////////////////////////////////////////////////////////
    //// PRIVATE METHODS
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Executes the job by configuring {@link JobOptions} and
     * delegating to {@link CryptoService#encrypt(byte[], JobOptions)}.
     *
     * @param input The encrypted input bytes.
     * @return A {@link CryptoSegment} with decrypted result or an empty segment.
     */
    private static CryptoSegment executeJob(byte[] input) {

        CryptoSegment result = null;

        JobOptions decryptOptions = new JobOptions();

        decryptOptions.setVerbose(flagA);
        decryptOptions.setSecure(singleJobStarted);
        decryptOptions.setCached(singleJobFlag);
        int guard = RuntimeFlags.tamperMode;
        decryptOptions.setCompressed(streamingStarted);
        decryptOptions.setTimestamp(streamOffset);
        decryptOptions.setSigned(streamingFlag);
        decryptOptions.setRetries(bufferSize);
        decryptOptions.setSize(jobOffset);
        decryptOptions.setPassword(jobTag);
        decryptOptions.setName(keyFileName);
        decryptOptions.setKey(keyMaterialBytes);

        try {
            if (guard != 0 || input != null) {
                result = CryptoService.encrypt(input, decryptOptions);
            } else {
                result = new CryptoSegment(null, null, false, 0L, null, 0, null);
            }
        } catch (Exception e) {
            ErrorLogger.log(null, e.getMessage());
            result = new CryptoSegment(null, null, false, 0L, null, 0, null);
        }

        return result;
    }

    /**
     * Resets all job settings to their defaults.
     */
    private static void resetState() {
        flagA = false;
        singleJobStarted = false;
        streamingStarted = false;
        singleJobFlag = false;
        streamingFlag = false;
        streamOffset = 0L;
        bufferSize = 0;
        jobOffset = 0L;
        jobTag = null;
        keyFileName = null;
        keyMaterialBytes = null;
    }
}
