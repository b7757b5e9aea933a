/*
 * Encrypts the int produced by HashMixer.mixState for a cipher context and returns the last byte
 * of the ciphertext as an int.
 */
package com.dorratia.cryptosystem;

import com.safelogic.cryptocomply.crypto.CipherOutputStream;

import java.io.ByteArrayOutputStream;

public abstract class EncryptedByteHelper
{
    public static int lastEncryptedByte(CipherContext cipherContext)
    {
        int lastEncryptedByte = encryptedByteOf(cipherContext, HashMixer.mixState(cipherContext));

        return lastEncryptedByte;
    }

    private static int encryptedByteOf(CipherContext cipherContext, int b)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        CipherOutputStream encryptingStream =
                cipherContext.getEncryptorProvider().getEncryptor().getEncryptingStream(stream);
        encryptingStream.update(ByteConversions.intToBytes(b));
        // Closing finishes the cipher so its final output reaches the buffer; the byte then widens
        // with sign extension, giving -128 to 127.
        encryptingStream.close();
        byte[] encrypted = stream.toByteArray();
        int lastEncryptedByte = encrypted[encrypted.length - 1];

        return lastEncryptedByte;
    }
}
