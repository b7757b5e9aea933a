package com.dorratia.cryptosystem;

/**
 * The public factory: each call hands out one of the library's jobs.
 */
public abstract class CLEAR {

    /** The random sources that key generation can draw from. */
    public enum RandomNumberGenerator {
        RNG_DEFAULT, RNG_TRNG_EXTERNAL_PROVIDER
    }

    public static CLEARString clearString() {
        return new TextCipher();
    }

    public static CLEARStream clearStream() {
        return new StreamEncryptor();
    }

    public static CLEARFile clearFile() {
        return new FileCipher();
    }

    public static CLEARKeyTool clearKeyTool() {
        return new KeyToolImpl();
    }

    public static CLEARLicenseInfo clearLicenseInfo() {
        return new LicenseDetails();
    }

    public static CLEARManagementExtension clearManagementExtension() {
        return new JobManager();
    }

    public static CLEARPluggableRNG clearPluggableRNG() {
        return new PluggableRngAdapter(null);
    }
}
