package com.dorratia.cryptosystem;

import com.dorratia.cryptosystem.CLEARMode.FlexibleMode;
import com.dorratia.cryptosystem.CLEARMode.StreamingEncryptionSysGenKeyMode;
import com.dorratia.cryptosystem.CLEARMode.StreamingEncryptionUserGenKeyMode;
import com.dorratia.cryptosystem.CLEARMode.StreamingEncryptionUserSuppliedKeyMode;

/**
 * Thin wrappers that delegate streaming and flexible-mode
 * encryption to the Encryptor class.
 *
 */
public abstract class StreamingCipherFacade
{
    public static boolean enabled;

    /**
     * Encrypt, sys gen key.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamSysGenKey(byte[] plaintext, int k,
                                                 StreamingEncryptionSysGenKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamSysGenKey(plaintext, k, 0L, null,
                streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt, sys gen key, passing the given key bytes.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamSysGenKeyWithKey(byte[] plaintext, int k,
                                                        byte[] keyBytes, StreamingEncryptionSysGenKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamSysGenKey(plaintext, k, 0L, keyBytes,
                streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt, user gen key.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamUserGenKey(byte[] plaintext, String info,
                                                  StreamingEncryptionUserGenKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamUserGenKey(plaintext, info, false,
                0L, null, streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt, user gen key, passing the given key bytes.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamUserGenKeyWithKey(byte[] plaintext, String info,
                                                         byte[] keyBytes, StreamingEncryptionUserGenKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamUserGenKey(plaintext, info, false,
                0L, keyBytes, streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt, user supplied key.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamUserSuppliedKey(byte[] plaintext, String info,
                                                       StreamingEncryptionUserSuppliedKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamUserSuppliedKey(plaintext, info,
                0L, null, streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt, user supplied key, passing the given key bytes.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult streamUserSuppliedKeyWithKey(byte[] plaintext, String info,
                                                              byte[] keyBytes, StreamingEncryptionUserSuppliedKeyMode streamingMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptStreamUserSuppliedKey(plaintext, info,
                0L, keyBytes, streamingMode, dryRun);

        return cipherResult;
    }

    /**
     * Encrypt in flexible mode.
     *
     * @return the CLEAR result
     */
    protected static CLEARResult flexibleMode(byte[] plaintext, long iterations,
                                              FlexibleMode flexibleMode, boolean dryRun)
    {
        CLEARResult cipherResult = Encryptor.encryptFlexible(plaintext, iterations, null,
                flexibleMode, dryRun);

        return cipherResult;
    }
}
