/*
 * Packs the outcome of one cipher-core call into fields inherited from ClearResultBase. The
 * constructor files the data by the encrypted flag, and the getters turn bytes into text on
 * demand. The with-methods fill in file names or a new message later, changing this object rather
 * than a copy.
 */
package com.dorratia.cryptosystem;

import java.nio.charset.StandardCharsets;

/**
 * One result of the cipher core: the bytes it produced (cipher text when encrypting, clear text
 * when decrypting), the key material, the job number and what went wrong, if anything.
 */
public class CryptoSegment extends ClearResultBase {
    private static final long serialVersionUID = 1L;

    public CryptoSegment(byte[] data, String keyMaterial, boolean encrypted, long jobNumber,
                         byte[] hmacSignature, int hmacSegment, String message) {
        // Only one of cipherText and clearText gets the data, and this constructor leaves the
        // other unset, so an encryption result's getClearText has nothing from here.
        if (encrypted) {
            this.cipherText = data;
        } else {
            this.clearText = data;
        }
        this.keyMaterial = keyMaterial;
        this.jobNumber = jobNumber;
        this.hmacSignature = hmacSignature;
        // Any nonzero count means true: 0 gives false, 3 gives true.
        this.hmacSegment = hmacSegment != 0;
        this.message = message;
    }

    @Override public byte[] getCipherText() { return cipherText; }
    @Override public byte[] getClearText() { return clearText; }
    @Override public String getCipherTextString() {
        // Base64 of the bytes wins; the stored string is only the fallback when there are no
        // bytes.
        return cipherText == null ? cipherTextString : ByteEncoder.encodeToString(cipherText);
    }
    @Override public String getClearTextString() {
        // Decodes as UTF-16, so clear text must have been written in that charset; bytes without a
        // byte-order mark are read big-endian.
        return clearText == null ? clearTextString : new String(clearText, StandardCharsets.UTF_16);
    }
    @Override public String getCipherTextFile() { return cipherTextFile; }
    @Override public String getClearTextFile() { return clearTextFile; }
    @Override public String getKeyFile() { return keyFile; }
    @Override public String getKeyMaterial() { return keyMaterial; }
    @Override public long getJobNumber() { return jobNumber; }
    @Override public byte[] getHmacSignature() { return hmacSignature; }
    @Override public boolean isHmacSegment() { return hmacSegment; }
    @Override public String getMessage() { return message; }

    /** Names the files of a file job. */
    CryptoSegment withFiles(String cipherFile, String clearFile, String keyFileName) {
        this.cipherTextFile = cipherFile;
        this.clearTextFile = clearFile;
        this.keyFile = keyFileName;
        return this;
    }

    CryptoSegment withMessage(String text) {
        this.message = text;
        return this;
    }
}
