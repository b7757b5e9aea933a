package com.dorratia.cryptosystem;

/**
 * Holds the settings of one decryption job and runs it through
 * {@link CryptoService#encrypt(byte[], JobOptions)}.
 */
public abstract class DecryptionContext {

    private static boolean complianceMode = false;
    private static boolean hmacMode = false;
    private static boolean streamingMode = false;
    private static boolean headerlessMode = false;
    private static boolean signedJob = false;
    private static long streamOffset = 0L;
    private static int retries = 0;
    private static long jobSize = 0L;
    private static String jobPassword = null;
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

        jobPassword = password;
        // With the tamper mode set, the key bytes are passed on as input
        if (guard != 0) {
            return executeJob(salt);
        }
        keyMaterialBytes = salt;

        switch (mode) {
            case SINGLE_JOB_KEY_WITH_COMPLIANCE -> complianceMode = true;
            case SINGLE_JOB_KEY_HEADERLESS -> headerlessMode = true;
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

        jobPassword = password;
        streamOffset = timestampMs;
        streamingMode = true;
        signedJob = verify;
        // With the tamper mode set, the key bytes are passed on as input
        if (guard != 0) {
            return executeJob(salt);
        }

        keyMaterialBytes = salt;
        jobSize = size;

        switch (mode) {
            case STREAMING_KEY_WITH_COMPLIANCE -> complianceMode = true;
            case STREAMING_KEY_HEADERLESS -> headerlessMode = true;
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

        decryptOptions.setVerbose(hmacMode);
        decryptOptions.setSecure(complianceMode);
        decryptOptions.setCached(headerlessMode);
        int guard = RuntimeFlags.tamperMode;
        decryptOptions.setCompressed(streamingMode);
        decryptOptions.setTimestamp(streamOffset);
        decryptOptions.setSigned(signedJob);
        decryptOptions.setRetries(retries);
        decryptOptions.setSize(jobSize);
        decryptOptions.setPassword(jobPassword);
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
        hmacMode = false;
        complianceMode = false;
        streamingMode = false;
        headerlessMode = false;
        signedJob = false;
        streamOffset = 0L;
        retries = 0;
        jobSize = 0L;
        jobPassword = null;
        keyFileName = null;
        keyMaterialBytes = null;
    }
}
