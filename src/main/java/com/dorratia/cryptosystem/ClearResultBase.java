package com.dorratia.cryptosystem;

import java.io.Serializable;

/**
 * Abstract base class for CLEAR results.
 * Stores encrypted/decrypted text or files, key information, and integrity information.
 */
public abstract class ClearResultBase implements CLEARResult, Serializable {

    /** Serial version UID for binary serialization compatibility. */
    private static final long serialVersionUID = 8225026903003788348L;

    /**
     * Ciphertext bytes.
     */
    protected volatile byte[] cipherText;

    /**
     * Cleartext bytes.
     */
    protected volatile byte[] clearText;

    /**
     * Ciphertext as a string.
     */
    protected volatile String cipherTextString;

    /**
     * Cleartext as a string.
     */
    protected volatile String clearTextString;

    /**
     * Path to the ciphertext file.
     */
    protected volatile String cipherTextFile;

    /**
     * Path to the cleartext file.
     */
    protected volatile String clearTextFile;

    /**
     * Path to the key file.
     */
    protected volatile String keyFile;

    /**
     * Key material used in the operation.
     */
    protected volatile String keyMaterial;

    /**
     * Job number of this operation.
     */
    protected volatile long jobNumber;

    /**
     * HMAC signature of the result.
     */
    protected volatile byte[] hmacSignature;

    /**
     * Whether this result is an HMAC segment.
     */
    protected volatile boolean hmacSegment;

    /**
     * Operation status or error message.
     */
    protected volatile String message;

    public static boolean tamperFlag;

    /**
     * Returns the raw ciphertext byte array.
     *
     * @return ciphertext bytes
     */
    @Override
    public abstract byte[] getCipherText();

    /**
     * Returns the raw cleartext byte array.
     *
     * @return cleartext bytes
     */
    @Override
    public abstract byte[] getClearText();

    /**
     * Returns the ciphertext as a string.
     *
     * @return ciphertext string
     */
    @Override
    public abstract String getCipherTextString();

    /**
     * Returns the cleartext as a string.
     *
     * @return cleartext string
     */
    @Override
    public abstract String getClearTextString();

    /**
     * Returns the path to the ciphertext file.
     *
     * @return path to ciphertext file
     */
    @Override
    public abstract String getCipherTextFile();

    /**
     * Returns the path to the cleartext file.
     *
     * @return path to cleartext file
     */
    @Override
    public abstract String getClearTextFile();

    /**
     * Returns the path to the key file.
     *
     * @return path to key file
     */
    @Override
    public abstract String getKeyFile();

    /**
     * Returns the key material used in the operation.
     *
     * @return key material
     */
    @Override
    public abstract String getKeyMaterial();

    /**
     * Returns the job number of this operation.
     *
     * @return job number
     */
    @Override
    public abstract long getJobNumber();

    /**
     * Returns the HMAC signature of the result.
     *
     * @return signature bytes
     */
    @Override
    public abstract byte[] getHmacSignature();

    /**
     * Indicates whether this result is an HMAC segment.
     *
     * @return {@code true} if this result is an HMAC segment, otherwise {@code false}
     */
    @Override
    public abstract boolean isHmacSegment();

    /**
     * Returns the status or error message of the operation.
     *
     * @return status or error message
     */
    @Override
    public abstract String getMessage();

}
