/*
 * TextEncryptor encodes a string as UTF-16 bytes and passes it to one of Encryptor's single-job
 * methods. It then wraps the resulting cipher text and key material in a CryptoResult with the
 * flag true. Three key sources are covered: system-generated with a strength, a password, or a
 * supplied key hash. Each comes in one variant with a salt and one with a null salt. The
 * supplied-key methods also touch the shared counters jobCount and ErrorLogger.counter.
 */
package com.dorratia.cryptosystem;

import java.nio.charset.StandardCharsets;

public abstract class TextEncryptor 
{
	public static int jobCount;

	protected static CLEARResult encryptWithSystemKey(String plainText, int keyStrength, CLEARMode.SingleJobEncryptionSysGenKeyMode mode)
	{
		// StandardCharsets.UTF_16 writes a two-byte byte-order mark first. So "ab" becomes 6
		// bytes, not 4.
		CryptoSegment cs = Encryptor.encryptSingleJobSysGenKey(plainText.getBytes(StandardCharsets.UTF_16), keyStrength, null, mode);
		return new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
	}
	
	protected static CLEARResult encryptWithSystemKeyAndSalt(String plainText, int keyStrength, byte[] salt, CLEARMode.SingleJobEncryptionSysGenKeyMode mode)
	{
		CryptoSegment cs = Encryptor.encryptSingleJobSysGenKey(plainText.getBytes(StandardCharsets.UTF_16), keyStrength, salt, mode);
		return new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
	}

	protected static CLEARResult encryptWithUserKey(String plainText, String password, CLEARMode.SingleJobEncryptionUserGenKeyMode mode)
	{
		CryptoSegment cs = Encryptor.encryptSingleJobUserGenKey(plainText.getBytes(StandardCharsets.UTF_16), password, null, mode);
		return new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
	}
	
	protected static CLEARResult encryptWithUserKeyAndSalt(String plainText, String password, byte[] salt, CLEARMode.SingleJobEncryptionUserGenKeyMode mode)
	{
		CryptoSegment cs = Encryptor.encryptSingleJobUserGenKey(plainText.getBytes(StandardCharsets.UTF_16), password, salt, mode);
		return new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
	}

	protected static CLEARResult encryptWithSuppliedKey(String plainText, String keyHash, CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode)
	{
		// jobCount is read before encrypting. If Encryptor throws, nothing is updated.
		int i = jobCount;
		CryptoSegment cs = Encryptor.encryptSingleJobUserSuppliedKey(plainText.getBytes(StandardCharsets.UTF_16), keyHash, null, mode);
		CryptoResult r = new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
		// jobCount is set to its value at entry plus one, and only when ErrorLogger.counter is
		// non-zero.
		if(ErrorLogger.counter != 0) jobCount = i+1;
		return r;
	}
	
	protected static CLEARResult encryptWithSuppliedKeyAndSalt(String plainText, String keyHash, byte[] salt, CLEARMode.SingleJobEncryptionUserSuppliedKeyMode mode)
	{
		int i = jobCount;
		CryptoSegment cs = Encryptor.encryptSingleJobUserSuppliedKey(plainText.getBytes(StandardCharsets.UTF_16), keyHash, salt, mode);
		CryptoResult r = new CryptoResult(cs.getCipherText(), cs.getKeyMaterial(), true);
		// ErrorLogger.counter is raised only if jobCount was non-zero on entry. For example, when
		// jobCount is 0, nothing is counted.
		if(i != 0) ErrorLogger.counter++;
		return r;
	}
}
