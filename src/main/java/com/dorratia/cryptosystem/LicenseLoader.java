package com.dorratia.cryptosystem;

/**
 * Entry point for loading and preparing a license record.
 *
 * This class acts as a lightweight facade over the internal pipeline:
 * unwrap → parse key record → decrypt → parse plaintext → apply policies.
 *
 * Callers do not interact with the individual phases directly.
 */
public abstract class LicenseLoader {

	/**
	 * Loads and prepares a {@link LicenseInfo} instance from a wrapped
	 * license file path.
	 *
	 * This method performs no internal isolation; callers that require error
	 * containment must wrap this call in their own isolation boundary.
	 *
	 * @param path path to the wrapped license file
	 * @return a prepared {@link LicenseInfo}, or {@code null} if loading failed
	 */
	public static LicenseInfo loadLicense(String path) {

		// The unwrapped data goes straight to the key-record parser. A null record, or one without
		// a payload, skips decryption and policy entirely.
		LicenseInfo info = KeyRecordParser.parseKeyRecord(Unwrapper.unwrap(path));

		if (info != null && info.getPayload() != null) {
			return LicensePolicy.applyLicensePolicy(
					RecordParser.parseRecord(info, Decryptor.decryptString(info)));
		}

		// A missing license is logged only when Config.enabledFlag is set; the caller gets null
		// either way.
		if (Config.enabledFlag) {
			ErrorLogger.log(BitWriter.NO_LICENSE);
		}

		return null;

	}
}
