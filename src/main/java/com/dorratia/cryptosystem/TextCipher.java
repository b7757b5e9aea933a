/*
 * Passes each string job of TextEncryptor and DecryptionHelper through run. run records the
 * processed length in HandleRegistry under the result's job number and turns any runtime failure
 * into an unsuccessful CryptoResult with no text. The encryption modes differ by key source:
 * system-generated, derived from a pass phrase, or supplied, each with an MFA variant. Decryption
 * takes key material and, optionally, an MFA token.
 */
package com.dorratia.cryptosystem;

import java.util.function.Supplier;

/**
 * The string jobs: text is encrypted to Base64 cipher text and back.
 */
public class TextCipher extends TextEncryptor implements CLEARString {

    /** The hidden strings of this copy are blank; they are passed on as they are. */
    static String decode(String hidden) {
        return hidden;
    }

    private static CLEARResult run(Supplier<CLEARResult> job) {
        try {
            CLEARResult result = job.get();
            // When both texts are present the cipher text's length is recorded; when neither is,
            // nothing is recorded.
            byte[] data = result.getCipherText() != null ? result.getCipherText() : result.getClearText();
            if (data != null) {
                HandleRegistry.getInstance().setBytesProcessed(result.getJobNumber(), data.length);
            }
            return result;
        } catch (RuntimeException e) {
            // Every runtime failure, whatever its cause, is logged with the invalid-cipher-text
            // message, including failures raised during encryption.
            ErrorLogger.log(e, Messages.invalidCipherText);
            // The false flag marks the failure; both text fields are null and no job count is
            // recorded.
            return new CryptoResult(null, null, false);
        }
    }

    @Override
    public CLEARResult encrypt(String clearTextString, int blockSize, CLEARMode.SingleJobEncryptionSysGenKeyMode mode) {
        return run(() -> encryptWithSystemKey(clearTextString, blockSize, mode));
    }

    @Override
    public CLEARResult encryptWithMFA(String clearTextString, int blockSize, byte[] mfaUserPresence,
                                      CLEARMode.SingleJobEncryptionSysGenKeyMode mode) {
        // The MFA user-presence bytes go to the salted variant of system-key encryption.
        return run(() -> encryptWithSystemKeyAndSalt(clearTextString, blockSize, mfaUserPresence, mode));
    }

    @Override
    public CLEARResult encryptUGK(String clearTextString, String passPhrase, CLEARMode.SingleJobEncryptionUserGenKeyMode mode) {
        return run(() -> encryptWithUserKey(clearTextString, passPhrase, mode));
    }

    @Override
    public CLEARResult encryptUGKWithMFA(String clearTextString, String passPhrase, byte[] mfaUserPresence,
                                         CLEARMode.SingleJobEncryptionUserGenKeyMode mode) {
        return run(() -> encryptWithUserKeyAndSalt(clearTextString, passPhrase, mfaUserPresence, mode));
    }

    @Override
    public CLEARResult encryptUSK(String clearTextString, String keyMaterial, CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode) {
        return run(() -> encryptWithSuppliedKey(clearTextString, keyMaterial, mode));
    }

    @Override
    public CLEARResult encryptUSKWithMFA(String clearTextString, String keyMaterial, byte[] mfaUserPresence,
                                         CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode) {
        return run(() -> encryptWithSuppliedKeyAndSalt(clearTextString, keyMaterial, mfaUserPresence, mode));
    }

    @Override
    public CLEARResult decrypt(String cipherText, String keyMaterial, CLEARMode.SingleJobDecryptionMode mode) {
        return run(() -> DecryptionHelper.decryptSingleJob(cipherText, keyMaterial, mode));
    }

    @Override
    public CLEARResult decryptWithMFA(String cipherText, String keyMaterial, byte[] mfaUserPresence,
                                      CLEARMode.SingleJobDecryptionMode mode) {
        return run(() -> DecryptionHelper.decryptSingleJobWithKey(cipherText, keyMaterial, mfaUserPresence, mode));
    }

    @Override
    public long getBytesProcessed(long jobID) {
        // Reads the same HandleRegistry counts that the stream jobs write, so any job number can
        // be queried here.
        return HandleRegistry.getInstance().bytesProcessed(jobID);
    }
}
