/*
 * Fixed English texts shared by the command line, the logger and the results that jobs return;
 * callers append details such as a job number or a path to some of them.
 */
package com.dorratia.cryptosystem;

/**
 * Plain text of the messages that the library logs and returns.
 */
public abstract class Messages {
    public static final String BANNER_CLOSING = "The random source in use follows.";
    public static final String BANNER_DETAILS = "Encrypts and decrypts strings, streams and files; keys are generated, derived from a pass phrase or supplied.";
    public static final String BANNER_INTRO = "Usage: java -jar cryptosystem.jar COMMAND ARGS";
    public static final String BANNER_TITLE = "CryptoSystem";
    public static final String DEFAULT_RNG_NOTICE = "Random source: default.";
    public static final String DIGEST_MISMATCH = "The HMAC signature does not match.";
    public static final String ERROR = "Error.";
    public static final String EXTERNAL_TRNG_NOTICE = "Random source: external provider.";
    /**
     * This label and strengthPrefix end in a space so that a number can follow directly.
     */
    public static final String KEY_SIZE_LABEL = "Key size: ";
    public static final String MODE_C_NOTICE = "Random-source preference C: the current settings are kept.";
    public static final String NO_PREFERENCE_NOTICE = "No random-source preference is set: the default random source is used.";
    public static final String PREFERENCE_KEY = "";
    public static final String REGISTRY_DISABLED_NOTICE = "Compliance registry: disabled.";
    public static final String REGISTRY_ENABLED_NOTICE = "Compliance registry: enabled.";
    public static final String TRANSFORM_FAILED = "Decryption failed.";
    /**
     * This text and dataMissing cover jobs that ask for licensed extras while no valid licence is
     * loaded.
     */
    public static final String cacheKeyMissing = "No valid licence is loaded: HMAC output is not available.";
    public static final String dataMissing = "No valid licence is loaded: the extra data was not used.";
    public static final String errorMessage = "The key strength value could not be read.";
    public static final String fallback = "Please answer Y or N.";
    public static final String headerParseErrorMessage = "The cipher header is too short to read.";
    public static final String invalidLicense = "The licence is not valid.";
    public static final String licenseFailure = "The licence check failed.";
    public static final String missingLicense = "No valid licence is loaded.";
    /**
     * Ends with a space so that the missing path can be appended.
     */
    public static final String pathError = "File not found: ";
    public static final String strengthPrefix = "Key strength: ";
    public static final String unsupportedMode = "Unsupported mode.";
    public static final String validationFailed = "Validation failed.";
    /**
     * StreamEncryptor appends a space and the job number to this text, both in the log and in the
     * result.
     */
    public static final String unknownJob = "No such job.";
    public static final String wrongKey = "The key does not match this cipher text.";
    public static final String keyMissing = "No key was given.";
    /**
     * TextCipher logs this for any runtime failure of a string job, so it also appears when
     * encryption fails, not only for bad cipher text.
     */
    public static final String invalidCipherText = "The cipher text is empty or not valid.";
    public static final String interrupted = "The job was interrupted.";
    public static final String mfaMissing = "No MFA user-presence token was given.";
    /**
     * The accepted commands: encrypt with a random key of optional size, with a pass phrase or
     * with a key file; decrypt with a key file or key material; genkey; and banner. The HMAC and
     * compliance flags and the Base64 MFA code are optional.
     */
    public static final String USAGE = "Usage: java -jar cryptosystem.jar COMMAND\n  encrypt FILE [KEYBITS] [--hmac] [--compliance] [--mfa CODE]\n  encrypt-pass FILE PASSPHRASE [--hmac] [--compliance] [--mfa CODE]\n  encrypt-key FILE KEYFILE [--hmac] [--mfa CODE]\n  decrypt CIPHERFILE KEYFILE|KEYMATERIAL [--compliance] [--mfa CODE]\n  genkey BITS\n  banner\n(CODE is the MFA user-presence code in Base64.)";
}
