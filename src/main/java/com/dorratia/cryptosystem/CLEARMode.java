/*
 * Declares the mode constants that jobs are configured with, grouped by single-job or streaming,
 * by key source for encryption, and for decryption. The enums carry no fields or methods, so
 * whatever a mode changes is decided by the code that reads it.
 */
package com.dorratia.cryptosystem;

/**
 * The modes of every job. A plain mode encrypts only; _WITH_HMAC adds a keyed digest,
 * _WITH_COMPLIANCE uses the standard AES cipher, and _HEADERLESS writes no header.
 */
public abstract class CLEARMode {

    /** A mode that a streaming job may continue in. */
    public interface FlexibleMode {
    }

    public enum SingleJobEncryptionSysGenKeyMode {
        SINGLE_JOB_SYSTEM_GEN_KEY, SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC, SINGLE_JOB_SYSTEM_GEN_KEY_WITH_COMPLIANCE,
        SINGLE_JOB_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE, SINGLE_JOB_SYSTEM_GEN_KEY_HEADERLESS
    }

    public enum SingleJobEncryptionUserGenKeyMode {
        SINGLE_JOB_USER_GEN_KEY, SINGLE_JOB_USER_GEN_KEY_WITH_HMAC, SINGLE_JOB_USER_GEN_KEY_WITH_COMPLIANCE,
        SINGLE_JOB_USER_GEN_KEY_WITH_HMAC_COMPLIANCE, SINGLE_JOB_USER_GEN_KEY_HEADERLESS
    }

    /**
     * The user-supplied-key groups offer no compliance variant, unlike the two generated-key
     * groups.
     */
    public enum SingleJobEncryptionUserSuppliedKeyMode {
        SINGLE_JOB_USER_SUPPLIED_KEY, SINGLE_JOB_USER_SUPPLIED_KEY_WITH_HMAC, SINGLE_JOB_USER_SUPPLIED_KEY_HEADERLESS
    }

    /**
     * Decryption groups have no HMAC variant, only plain, compliance and headerless.
     */
    public enum SingleJobDecryptionMode {
        SINGLE_JOB_KEY, SINGLE_JOB_KEY_WITH_COMPLIANCE, SINGLE_JOB_KEY_HEADERLESS
    }

    /**
     * Each streaming encryption group implements FlexibleMode; StreamingDecryptionMode does not,
     * so it can't be passed where a FlexibleMode is expected.
     */
    public enum StreamingEncryptionSysGenKeyMode implements FlexibleMode {
        STREAMING_SYSTEM_GEN_KEY, STREAMING_SYSTEM_GEN_KEY_WITH_HMAC, STREAMING_SYSTEM_GEN_KEY_WITH_COMPLIANCE,
        STREAMING_SYSTEM_GEN_KEY_WITH_HMAC_COMPLIANCE, STREAMING_SYSTEM_GEN_KEY_HEADERLESS
    }

    public enum StreamingEncryptionUserGenKeyMode implements FlexibleMode {
        STREAMING_USER_GEN_KEY, STREAMING_USER_GEN_KEY_WITH_HMAC, STREAMING_USER_GEN_KEY_WITH_COMPLIANCE,
        STREAMING_USER_GEN_KEY_WITH_HMAC_COMPLIANCE, STREAMING_USER_GEN_KEY_HEADERLESS
    }

    public enum StreamingEncryptionUserSuppliedKeyMode implements FlexibleMode {
        STREAMING_USER_SUPPLIED_KEY, STREAMING_USER_SUPPLIED_KEY_WITH_HMAC, STREAMING_USER_SUPPLIED_KEY_HEADERLESS
    }

    public enum StreamingDecryptionMode {
        STREAMING_KEY, STREAMING_KEY_WITH_COMPLIANCE, STREAMING_KEY_HEADERLESS
    }
}
