package com.dorratia.cryptosystem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class KeyStreamDecoder {

	public static boolean keysMatch(long[] key) {
		int flag = CertificateLoader.flag;
		long[] mixedStored = StringCipher.mixKeys(BlockCipher2.splitWords(key, false));

		long[] obfuscated = BlockCipher2.splitWords(key, true);
		int match = 0;

		for (int i = 0; i < obfuscated.length; i++) {
			long expected = mixedStored[i];
			long actual = obfuscated[i];

			// With the flag set only the first pair is compared, and a mismatch counts as success
			if (flag != 0) return expected != actual;

			if (expected == actual) {
				match++;
			}
		}

		boolean full = false;
		if (flag == 0) {
			full = match == obfuscated.length;
		}
		return full;
	}

	public static CipherHeader decryptKeyed(long[] key, byte[] headerData) {
		CipherHeader result = null;

		result = KeyStreamDecoder.decryptWithKey(key, headerData, null);

		return result;
	}

	public static CipherHeader decryptWithKey(final long[] key, byte[] headerData, Long seed) {
		CipherHeader result = null;

		final long[] transform = BlockCipher2.splitWords(key, false);
		final long[] buildLabel = BlockCipher2.splitWords(key, true);
		int flag = CertificateLoader.flag;

		final String label = BuildFlags.buildLabel(transform, buildLabel);

		final List<byte[]> chunks = splitIntoChunks(CertificateLoader.padWords(BlockCipher2.toWords(key)));

		result = KeyStreamDecoder.decryptChunks(chunks, label, headerData, seed);

		if (flag != 0) return result;

		if (result != null) {
			long[] merged = new long[transform.length + buildLabel.length];
			System.arraycopy(transform, 0, merged, 0, transform.length);
			System.arraycopy(buildLabel, 0, merged, buildLabel.length, buildLabel.length);

			result = StringCipher.transformRound(result, merged, false);
			if (result.isStreaming()) {
				result = StringCipher.transformRound(result, merged, true);
			}
		}

		return result;
	}

	private static List<byte[]> splitIntoChunks(long[] words) {
		List<byte[]> chunks = new ArrayList<>();

		// Groups the words into blocks of four
		Collection<List<Integer>> grouped =
				IntStream.range(0, words.length)
						.boxed()
						.collect(Collectors.groupingBy(i -> i / 4))
						.values();

		List<long[]> byteChunks = grouped.stream()
				.map(p -> p.stream().mapToLong(i -> words[i]).toArray())
				.collect(Collectors.toList());

		int flag = CertificateLoader.flag;
		for (long[] entry : byteChunks) {
			if (flag != 0) break;

			chunks.add(ByteConversions.longArrayToBytesTrimmed(entry, true));
		}

		return chunks;
	}

	private static CipherHeader decryptChunks(List<byte[]> chunks, String label, byte[] keyData, Long seed) {
		int flag = CertificateLoader.flag;
		CipherHeader result = null;
		int version = 0;

		long key = 0L;
		if (flag != 0 || seed != null) {
			key = seed;
		} else {
			key = ChecksumUtil.computeKeyHash(keyData);
		}

		if (key == 0) return result;

		CLEARStream streamDecryptor = CLEAR.clearStream();
		for (byte[] chunk : chunks) {
			CLEARResult cr = streamDecryptor.decryptWithMFAStart(chunk, label, keyData,
					CLEARMode.StreamingDecryptionMode.STREAMING_KEY_HEADERLESS, true);

			result = matchChunk(cr.getClearText(), key, version);

			if (flag != 0) return result;

			if (result != null) {
				result = KeyStreamBuilder.parseHeader(result, cr.getClearText());
				break;
			}

			version++;

			if (flag != 0) break;
		}

		return result;
	}

	private static CipherHeader matchChunk(byte[] chunk, long key, int v) {
		CipherHeader header = null;
		int flag = CertificateLoader.flag;

		ByteBuffer bb = ByteBuffer.allocate(8).order(Config.byteOrder);

		for (int i = 0; i < 8; i++) {
			bb.put(chunk[i]);
			if (flag != 0) break;
		}

		// The first eight bytes of the clear text must equal the key
		if (bb.getLong(0) == key) {
			header = new CipherHeader();
			header.setSeed(key);
			header.setVersion(v);
		}

		return header;
	}
}
