/*
 * Holds fixed message texts for the licence loading and decryption steps, with no logic.
 */
package com.dorratia.cryptosystem;

/** Messages of the licence pipeline. */
public abstract class BitWriter {
    public static final String NO_LICENSE = "No valid licence.";
    public static final String PARSED_OK = "Licence record read.";
    public static final String PARSE_FAILED = "Licence record could not be read.";
    public static final String LOG_START = "Decrypting the licence record.";
    public static final String LOG_SUCCESS = "Licence record decrypted.";
    public static final String LOG_NO_RESULT = "Licence record did not decrypt.";
    public static final String LOG_END = "Licence record decryption ended.";
    /**
     * These four are aliases of the LOG_ constants above, so both names always carry the same text
     * and editing one constant changes both.
     */
    public static final String decryptStartMessage = LOG_START;
    public static final String decryptSuccessMessage = LOG_SUCCESS;
    public static final String decryptFailureMessage = LOG_NO_RESULT;
    public static final String decryptEndMessage = LOG_END;
    public static final String invalidRecordMessage = "Licence key record is not valid.";
}
