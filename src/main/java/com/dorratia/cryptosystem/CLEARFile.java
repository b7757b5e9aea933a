/*
 * Declares file-based encryption and decryption, with files named by path, and each operation
 * returns a CLEARResult. Encryption comes in three key families: a system-generated key sized by
 * blockSize, a key derived from passPhrase (UGK), and a key read from keyFileName (USK).
 * Decryption takes keyMaterial instead. Every one of the eight operations has an overload with a
 * trailing CLEARASync, and each non-MFA operation has a WithMFA twin taking a user-presence byte
 * array. getBytesProcessed takes a long job ID, the type that CLEARResult.getJobNumber and
 * CLEARASync.getJobID return.
 */
package com.dorratia.cryptosystem;

public interface CLEARFile {

    /**
     * System-generated-key form; mode is drawn from CLEARMode.StreamingEncryptionSysGenKeyMode.
     */
    CLEARResult encrypt(String clearTextFileName,
                        int blockSize,
                        CLEARMode.StreamingEncryptionSysGenKeyMode mode);

    /**
     * Same parameters as the three-argument form, with async added as the last parameter.
     */
    CLEARResult encrypt(String clearTextFileName,
                        int blockSize,
                        CLEARMode.StreamingEncryptionSysGenKeyMode mode,
                        CLEARASync async);

    /**
     * Inserts mfaUserPresence between blockSize and mode; the order of the other parameters is
     * unchanged.
     */
    CLEARResult encryptWithMFA(String clearTextFileName,
                               int blockSize,
                               byte[] mfaUserPresence,
                               CLEARMode.StreamingEncryptionSysGenKeyMode mode);

    CLEARResult encryptWithMFA(String clearTextFileName,
                               int blockSize,
                               byte[] mfaUserPresence,
                               CLEARMode.StreamingEncryptionSysGenKeyMode mode,
                               CLEARASync async);

    /**
     * This key family takes passPhrase in place of blockSize and uses the user-generated-key mode
     * enum.
     */
    CLEARResult encryptUGK(String clearTextFileName,
                           String passPhrase,
                           CLEARMode.StreamingEncryptionUserGenKeyMode mode);

    CLEARResult encryptUGK(String clearTextFileName,
                           String passPhrase,
                           CLEARMode.StreamingEncryptionUserGenKeyMode mode,
                           CLEARASync async);

    CLEARResult encryptUGKWithMFA(String clearTextFileName,
                                  String passPhrase,
                                  byte[] mfaUserPresence,
                                  CLEARMode.StreamingEncryptionUserGenKeyMode mode);

    CLEARResult encryptUGKWithMFA(String clearTextFileName,
                                  String passPhrase,
                                  byte[] mfaUserPresence,
                                  CLEARMode.StreamingEncryptionUserGenKeyMode mode,
                                  CLEARASync async);

    /**
     * The key is named by keyFileName rather than passed in as material.
     */
    CLEARResult encryptUSK(String clearTextFileName,
                           String keyFileName,
                           CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode);

    CLEARResult encryptUSK(String clearTextFileName,
                           String keyFileName,
                           CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode,
                           CLEARASync async);

    CLEARResult encryptUSKWithMFA(String clearTextFileName,
                                  String keyFileName,
                                  byte[] mfaUserPresence,
                                  CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode);

    CLEARResult encryptUSKWithMFA(String clearTextFileName,
                                  String keyFileName,
                                  byte[] mfaUserPresence,
                                  CLEARMode.StreamingEncryptionUserSuppliedKeyMode mode,
                                  CLEARASync async);

    /**
     * Decryption takes keyMaterial as a String, where encryption takes blockSize, passPhrase or
     * keyFileName.
     */
    CLEARResult decrypt(String cipherTextFileName,
                        String keyMaterial,
                        CLEARMode.StreamingDecryptionMode mode);

    CLEARResult decrypt(String cipherTextFileName,
                        String keyMaterial,
                        CLEARMode.StreamingDecryptionMode mode,
                        CLEARASync async);

    /**
     * mfaUserPresence sits in the same position as in the encryption MFA variants, just before
     * mode.
     */
    CLEARResult decryptWithMFA(String cipherTextFileName,
                               String keyMaterial,
                               byte[] mfaUserPresence,
                               CLEARMode.StreamingDecryptionMode mode);

    CLEARResult decryptWithMFA(String cipherTextFileName,
                               String keyMaterial,
                               byte[] mfaUserPresence,
                               CLEARMode.StreamingDecryptionMode mode,
                               CLEARASync async);

    /**
     * Takes the job ID as a long, matching the job types of CLEARASync and CLEARResult.
     */
    long getBytesProcessed(long jobID);
}
