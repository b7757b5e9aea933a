/*
 * Declares in-memory encryption and decryption of byte arrays that can be split into segments. A
 * Start call takes the first bytes and a key source and returns a CLEARResult. The key source is a
 * system-generated key, a pass phrase or supplied key material, and each has an MFA variant. Later
 * segments go to encryptContinue or decryptContinue with a long jobNumber and a lastSegment flag.
 * Unlike CLEARFile, no method takes CLEARASync.
 */
package com.dorratia.cryptosystem;

public interface CLEARStream {
    /**
     * totalExpectedBytes is an int, so a declared total cannot exceed Integer.MAX_VALUE bytes.
     */
    CLEARResult encryptStart(byte[] clearText,
                             int totalExpectedBytes,
                             CLEARMode.StreamingEncryptionSysGenKeyMode mode,
                             boolean isSegmented);

    CLEARResult encryptWithMFAStart(byte[] clearText,
                                    int totalExpectedBytes,
                                    byte[] mfaUserPresence,
                                    CLEARMode.StreamingEncryptionSysGenKeyMode mode,
                                    boolean isSegmented);

    CLEARResult encryptUGKStart(byte[] clearText,
                                String passPhrase,
                                CLEARMode.StreamingEncryptionUserGenKeyMode mode,
                                boolean isSegmented);

    CLEARResult encryptUGKWithMFAStart(byte[] clearText,
                                       String passPhrase,
                                       byte[] mfaUserPresence,
                                       CLEARMode.StreamingEncryptionUserGenKeyMode mode,
                                       boolean isSegmented);

    /**
     * Takes keyMaterial directly as a String, where CLEARFile's USK methods take a key file name.
     */
    CLEARResult encryptUSKStart(byte[] clearText,
                                String keyMaterial,
                                CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode,
                                boolean isSegmented);

    CLEARResult encryptUSKWithMFAStart(byte[] clearText,
                                       String keyMaterial,
                                       byte[] mfaUserPresence,
                                       CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode,
                                       boolean isSegmented);

    /**
     * Continuation takes a CLEARMode.FlexibleMode, not one of the encryption mode enums that the
     * Start calls use.
     */
    CLEARResult encryptContinue(byte[] partialClearText,
                                long jobNumber,
                                CLEARMode.FlexibleMode mode,
                                boolean lastSegment);

    /**
     * Decryption Start calls take lastSegment, where encryption Start calls take isSegmented.
     */
    CLEARResult decryptStart(byte[] cipherTex,
                             String keyMaterial,
                             CLEARMode.StreamingDecryptionMode mode,
                             boolean lastSegment);

    CLEARResult decryptWithMFAStart(byte[] cipherTex,
                                    String keyMaterial,
                                    byte[] mfaUserSartUsePresenceToken,
                                    CLEARMode.StreamingDecryptionMode mode,
                                    boolean lastSegment);

    /**
     * Keeps the same StreamingDecryptionMode type as decryptStart.
     */
    CLEARResult decryptContinue(byte[] partialCipherText,
                                long jobNumber,
                                CLEARMode.StreamingDecryptionMode mode,
                                boolean lastSegment);

    void ff(long bytesProcessed, long bytesInFuture, int record);

    void ff(long bytesProcessed, int[] assumed);

    /**
     * Job ID is a long, the same type as the jobNumber parameter of the continue calls.
     */
    long getBytesProcessed(long jobID);
}
