/*
 * Declares single-call encryption and decryption of Strings. It uses the same three key families
 * as CLEARFile, with an MFA variant of each. It uses the SingleJob mode enums instead of the
 * Streaming ones and has no CLEARASync overloads and no continue calls.
 */
package com.dorratia.cryptosystem;

public interface CLEARString {
    /**
     * blockSize goes with the system-generated-key mode, as in CLEARFile.
     */
    CLEARResult encrypt(String clearTextString,
                        int blockSize,
                        CLEARMode.SingleJobEncryptionSysGenKeyMode mode);

    CLEARResult encryptWithMFA(String clearTextString,
                               int blockSize,
                               byte[] mfaUserPresence,
                               CLEARMode.SingleJobEncryptionSysGenKeyMode mode);

    CLEARResult encryptUGK(String clearTextString,
                           String passPhrase,
                           CLEARMode.SingleJobEncryptionUserGenKeyMode mode);

    CLEARResult encryptUGKWithMFA(String clearTextString,
                                  String passPhrase,
                                  byte[] mfaUserPresence,
                                  CLEARMode.SingleJobEncryptionUserGenKeyMode mode);

    /**
     * Takes keyMaterial directly, where CLEARFile's USK methods take a key file name.
     */
    CLEARResult encryptUSK(String clearTextString,
                           String keyMaterial,
                           CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode);

    CLEARResult encryptUSKWithMFA(String clearTextString,
                                  String keyMaterial,
                                  byte[] mfaUserPresence,
                                  CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode);

    /**
     * Ciphertext arrives as a String, matching CLEARResult.getCipherTextString.
     */
    CLEARResult decrypt(String cipherText,
                        String keyMaterial,
                        CLEARMode.SingleJobDecryptionMode mode);

    CLEARResult decryptWithMFA(String cipherText,
                               String keyMaterial,
                               byte[] mfaUserPresence,
                               CLEARMode.SingleJobDecryptionMode mode);

    /**
     * Job ID is passed as a long.
     */
    long getBytesProcessed(long jobID);
}
