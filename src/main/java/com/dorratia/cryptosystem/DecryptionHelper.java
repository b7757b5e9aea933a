/*
 * Decodes a text cipher into bytes, runs DecryptionContext.decryptSingleJob, and wraps the
 * resulting clear text and key material in a CryptoResult whose third argument is false.
 */
package com.dorratia.cryptosystem;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: Handles decryption logic for single jobs.
 */
public abstract class DecryptionHelper {
    
    protected static CLEARResult decryptSingleJob(String cipherText, String userId, 
            CLEARMode.SingleJobDecryptionMode mode) {
        // This differs from the keyed variant only in passing a null key.
        CryptoSegment segment = DecryptionContext.decryptSingleJob(ByteEncoder.decodeToBytes(cipherText), userId, null, mode);
        return new CryptoResult(segment.getClearText(), segment.getKeyMaterial(), false);
    }

    protected static CLEARResult decryptSingleJobWithKey(String cipherText, String userId, 
            byte[] key, CLEARMode.SingleJobDecryptionMode mode) {
        CryptoSegment segment = DecryptionContext.decryptSingleJob(ByteEncoder.decodeToBytes(cipherText), userId, key, mode);
        return new CryptoResult(segment.getClearText(), segment.getKeyMaterial(), false);
    }

}
