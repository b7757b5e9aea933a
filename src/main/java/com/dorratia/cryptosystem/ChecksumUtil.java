package com.dorratia.cryptosystem;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public abstract class ChecksumUtil {
    /**
     * Returns -1 for null or empty input, a missing key, or any failure in the steps below, so
     * callers read -1 as no hash.
     */
    public static long computeKeyHash(byte[] databytes) {
        boolean disabled = HexCodec.disabled;
        long result = -1L;
        if (!disabled && databytes == null) {
            return result;
        }
        if (databytes.length > 0) {
            String key;
            if (CacheManager.isOffline()) {
                key = OfflineDefaults.key;
            } else {
                key = CacheManager.currentKey();
            }
            // With the flag set the key itself is passed on as the digest algorithm
            String algorithm = key;
            if (!disabled) {
                if (key == null) {
                    return result;
                }
                algorithm = StreamHeaderCodec.label;
            }
            try {
                // The digest needs at least 16 bytes. A shorter one throws an index error, which
                // the catch below turns into -1.
                byte[] messageDigest = MessageDigest.getInstance(algorithm).digest(key.getBytes());
                long high = 0L;
                long low = 0L;
                int i = 0;
                // Bytes 0–7 form high and bytes 8–15 form low, most significant first. For
                // example, bytes 01..08 give high 0x0102030405060708.
                while (i < 8) {
                    high = high << 8 | messageDigest[i] & 0xff;
                    i++;
                    if (disabled) {
                        break;
                    }
                }
                while (i < 16) {
                    low = low << 8 | messageDigest[i] & 0xff;
                    i++;
                    if (disabled) {
                        return result;
                    }
                }
                // Both longs are written and read back in the same Config.byteOrder, so the XOR is
                // just high ^ low. The order only decides the byte layout of the 8-byte key.
                ByteBuffer order = ByteBuffer.wrap(new byte[16]).order(Config.byteOrder);
                order.putLong(high);
                order.putLong(low);
                ByteBuffer folded = ByteBuffer.allocate(8).order(Config.byteOrder);
                folded.putLong(order.getLong(0) ^ order.getLong(8));
                byte[] array = folded.array();
                byte[] cipherText = CLEAR.clearStream()
                        .encryptUSKWithMFAStart(array, EnumLookup.encodedPrefix, databytes,
                        CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_HEADERLESS,
                        true).getCipherText();
                ByteBuffer cipherBuffer = ByteBuffer.allocate(8).order(Config.byteOrder);
                cipherBuffer.put(cipherText, 0, 8);
                return SplitMixer.mix(cipherBuffer.getLong(0));
            } catch (Exception e) {
                ErrorLogger.log(e, ErrorMessages.HASH_FAILED);
            }
        }
        return result;
    }

    public static String checksumString(byte[] databytes) {
        boolean disabled = HexCodec.disabled;
        // Null input and input of 512 bytes or less are refused before any hashing.
        if (!disabled && (databytes == null || databytes.length <= 512)) {
            ErrorLogger.log(null, ErrorMessages.EMPTY_INPUT);
            return null;
        }
        long h = computeKeyHash(databytes);
        if (!disabled) {
            if (h == -1L) {
                return null;
            }
            // 67108864 is 64 × 1024 × 1024. This limit is only checked after the input has been
            // hashed.
            if (databytes.length > 67108864) {
                ErrorLogger.log(null, ErrorMessages.INPUT_TOO_LARGE);
                return null;
            }
        }
        byte[] stretched = RecordCodec.stretch(h, databytes);
        return ByteEncoder.encodeToString(stretched);
    }

    public static Object[] loadFileRecords(String str) {
        boolean disabled = HexCodec.disabled;
        File file = new File(str);
        if (file.exists() && (disabled || file.length() > 0)) {
            return parseRecords(FileIoUtil.readFile(file).trim());
        }
        ErrorLogger.log(null, ErrorMessages.INVALID_INPUT);
        return null;
    }

    public static Object[] parseRecords(String text) {
        boolean disabled = HexCodec.disabled;
        String base64 = text;
        if (!disabled) {
            if (text == null || text.length() <= 0) {
                ErrorLogger.log(null, ErrorMessages.INVALID_INPUT);
                return null;
            }
            // Newlines are stripped so wrapped Base64 text decodes as one run.
            base64 = text.replace("\n", "").trim();
        }
        return RecordCodec.decodeRecords(ByteEncoder.decodeToBytes(base64));
    }
}
