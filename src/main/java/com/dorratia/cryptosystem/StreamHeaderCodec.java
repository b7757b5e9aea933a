package com.dorratia.cryptosystem;

import java.io.ByteArrayOutputStream;

public abstract class StreamHeaderCodec {

    public static boolean toggled;

	public static final String label;

	// Decodes the masked label constant
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 123;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 69;
					break;
				case 4:
					mask = 8;
					break;
				case 5:
					mask = 65;
					break;
				default:
					mask = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		label = StringDecoder.decode(new String(chars).intern());
	}

	public static void writeBlock(JobOptions jobOptions, CipherContext cipherContext, ByteArrayOutputStream bos) {
		boolean preload = toggled;

		if (preload || jobOptions.getCached()) {
			jobOptions.setVerbose(false);
			return;
		}

		if (jobOptions.getCompressed() && !cipherContext.isPadded()) return;

		byte[] ks = KeystreamCipher.applyKeystream(cipherContext.getKeystream(), cipherContext);
		bos.write(ks, 0, ks.length);

		if (jobOptions.getVerbose()) {
			bos.write(new byte[64], 0, 64);
		}
		cipherContext.setFlushed(false);
	}

	public static PageSettings packBlock(JobOptions jobOptions, CipherContext cipherContext, byte[] keystream) {
		boolean look = toggled;
		PageSettings initialBlock = new PageSettings();

		if (look || jobOptions.getCached()) {
			jobOptions.setVerbose(false);
		} else if (!jobOptions.getCompressed() || cipherContext.isPadded()) {
			byte[] seed = new byte[8];
			System.arraycopy(keystream, 0, seed, 0, seed.length);

			byte[] ks = KeystreamCipher.applyKeystream(seed, cipherContext);
			jobOptions = readHeader(ks, jobOptions);

			initialBlock.setPageCount(seed.length);
			if (look) {
				ErrorLogger.count++;
				jobOptions.setVerbose(false);
			}
		}

		initialBlock.setPageSize(keystream.length);

		return initialBlock;
	}

	public static byte[] createHeader(JobOptions options) {
		byte[] result = null;
		boolean preload = toggled;

		if (!preload) {
			if (!options.getCached()) {
				// Marker pattern, inverted when not verbose
				result = new byte[8];
                result[0] = (byte) (options.getVerbose() ? 85 : ~85);
                result[1] = (byte) (options.getVerbose() ? 51 : ~51);
                result[2] = (byte) (options.getVerbose() ? ~85 : 85);
                result[3] = (byte) (options.getVerbose() ? ~51 : 51);
                result[4] = (byte) (options.getVerbose() ? ~85 : 85);
                result[5] = (byte) (options.getVerbose() ? ~51 : 51);
                result[6] = (byte) (options.getVerbose() ? 85 : ~85);
                result[7] = (byte) (options.getVerbose() ? 51 : ~51);
			}
		} else {
			result = new byte[options.getCached() ? 1 : 0];
			for (int i = 0; i < result.length; i++) {
				result[i] = (byte) (options.getVerbose() ? 1 : 0);
			}
		}

		if (ErrorLogger.count == 0) return result;

		preload = !preload;
		toggled = preload;

		return result;
	}

	public static JobOptions readHeader(byte[] headerBytes, JobOptions jobOptions) {
		boolean preload = toggled;

		if (!preload) {
			if (headerBytes == null) {
				return jobOptions;
			}

			if (headerBytes.length != 8) return jobOptions;

			if (headerBytes[0] == 85 && headerBytes[1] == 51 && headerBytes[2] == -86 && headerBytes[3] == -52
					&& headerBytes[4] == -86 && headerBytes[5] == -52 && headerBytes[6] == 85
					&& headerBytes[7] == 51) {
				jobOptions.setVerbose(true);
				return jobOptions;
			}
		} else if (headerBytes.length == 8) {
			jobOptions.setVerbose(true);
			return jobOptions;
		}

		jobOptions.setVerbose(false);
		return jobOptions;
	}
}
