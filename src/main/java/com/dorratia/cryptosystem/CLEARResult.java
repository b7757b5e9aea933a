/*
 * Exposes one operation's outputs: file names, key material, job number, text as bytes or String,
 * HMAC signature and a message.
 */
package com.dorratia.cryptosystem;

public interface CLEARResult {
    String getCipherTextFile();
    String getClearTextFile();
    String getKeyFile();
    String getKeyMaterial();
    long getJobNumber();
    byte[] getCipherText();
    byte[] getClearText();
    String getCipherTextString();
    String getClearTextString();
    byte[] getHmacSignature();
    boolean isHmacSegment();

    String getMessage();
}
