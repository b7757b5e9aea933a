/*
 * Fixed message texts; KeyToolImpl builds its returned error strings from several of them, so
 * editing one changes what callers receive.
 */
package com.dorratia.cryptosystem;

/**
 * Plain text of the messages that the library logs and returns.
 */
public abstract class ErrorMessages {
    public static final String DIGEST_LENGTH_INVALID = "Digest length invalid.";
    public static final String EMPTY_INPUT = "The input is empty or too short.";
    public static final String HASH_FAILED = "Hashing failed.";
    public static final String INPUT_TOO_LARGE = "The input is too large.";
    /**
     * KeyToolImpl's call follows this with the offending form field name in parentheses.
     */
    public static final String INVALID_INPUT = "The input is not valid.";
    public static final String MAIN_FAILED = "The program failed.";
    public static final String NO_INSTRUMENTATION = "No instrumentation.";
    /**
     * Holds no trailing space or full stop: genKey adds a space, a label and the rejected key size
     * after it.
     */
    public static final String UNSUPPORTED_PREFIX = "Unsupported";
    public static final String duplicateKey = "Duplicate key.";
    public static final String invalidFetch = "Invalid fetch.";
    public static final String missingTitle = "Missing title.";
    public static final String parseError = "Parse error.";
    public static final String requestFailed = "Request failed.";
    public static final String responseRejected = "Response rejected.";
}
