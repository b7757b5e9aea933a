package com.dorratia.cryptosystem;

/**
 * Turns an MFA user-presence code given as Base64 text into its bytes.
 */
public abstract class MfaCodes {

    public static byte[] fromHash(String hash) {
        return ByteEncoder.decodeToBytes(hash);
    }
}
