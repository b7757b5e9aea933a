package com.dorratia.cryptosystem;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

public abstract class DigestStreamHelper {
    /**
     * Stays 0 unless consumeHeaderBlock sees a nonzero ErrorLogger.counter. A nonzero value sends
     * each method here down its other branch.
     */
    public static int counter;

    /**
     * Only with verbose set, this hashes each key-block word and then each tail word into one
     * digest, absorbs it and marks the context digested. Otherwise the context comes back
     * untouched.
     */
    public static CipherContext mixKeysIntoDigest(CipherContext cipherContext, JobOptions jobOptions) {
        try {
            int i = counter;
            if (jobOptions.getVerbose()) {
                MessageDigest instance = MessageDigest.getInstance(StreamHeaderCodec.label);
                long[] words = cipherContext.getKeyBlock().getWords();
                int length = words.length;
                boolean stopped = false;
                int i2 = 0;
                while (i2 < length) {
                    instance.update(ByteConversions.longToBytes(words[i2]));
                    i2++;
                    if (i != 0) {
                        stopped = true;
                        break;
                    }
                }
                if (!stopped) {
                    words = cipherContext.getKeyBlock().getTail();
                    length = words.length;
                }
                stopped = false;
                i2 = 0;
                while (i2 < length) {
                    instance.update(ByteConversions.longToBytes(words[i2]));
                    i2++;
                    if (i != 0) {
                        stopped = true;
                        break;
                    }
                }
                if (!stopped) {
                    cipherContext.absorb(instance);
                }
                cipherContext.setDigested(true);
                return cipherContext;
            }
            return cipherContext;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] buildSignedPayload(CipherContext cipherContext, JobOptions jobOptions, byte[] bArr, ByteArrayOutputStream byteArrayOutputStream) {
        try {
            int i = counter;
            boolean compressed = jobOptions.getCompressed();
            // With counter 0, compressed but unsigned output is returned as written, with no seed
            // or digest.
            if (i != 0 ? !compressed : compressed && !jobOptions.getSigned()) {
                return byteArrayOutputStream.toByteArray();
            }
            MessageDigest newDigest = cipherContext.newDigest();
            newDigest.update(bArr);
            // The seed is hashed after the payload and also appended to the stream, so
            // verification can hash the same bytes in the same order.
            byte[] seed = ByteConversions.longToBytes(HandlerFactory.createProvider().getSeed());
            newDigest.update(seed);
            byteArrayOutputStream.write(seed);
            byte[] digest = newDigest.digest();
            byte[] bArr2;
            if (i != 0) {
                bArr2 = digest;
            } else if (digest.length == 64) {
                bArr2 = byteArrayOutputStream.toByteArray();
            } else {
                throw new Exception(ErrorMessages.DIGEST_LENGTH_INVALID);
            }
            int i2;
            if (i != 0) {
                i2 = jobOptions.getCompressed() ? 1 : 0;
            } else if (jobOptions.getCompressed() && cipherContext.getBlockCount() > 1) {
                cipherContext.setDigest(digest);
                return bArr2;
            } else {
                i2 = 0;
            }
            // The digest is copied in behind the leading 8 bytes
            while (i2 < digest.length) {
                bArr2[i2 + 8] = digest[i2];
                i2++;
                if (i != 0) {
                    break;
                }
            }
            return bArr2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PageSettings consumeHeaderBlock(byte[] bArr, PageSettings pageSettings, JobOptions jobOptions, CipherContext cipherContext) {
        int i = counter;
        boolean compressed = jobOptions.getCompressed();
        if (i != 0) {
            if (compressed) {
                pageSettings.setPageSize(bArr.length - 8);
            }
            pageSettings.setPageSize(bArr.length);
        } else {
            if (!compressed) {
                // When uncompressed, the 64 digest bytes sit at the current page count, which then
                // moves past them.
                cipherContext.setDigest(Arrays.copyOfRange(bArr, pageSettings.getPageCount(), pageSettings.getPageCount() + 64));
                pageSettings.setPageCount(pageSettings.getPageCount() + 64);
            } else if (!cipherContext.hasHeader() && cipherContext.hasTrailer()) {
                pageSettings.setEnabled(true);
                cipherContext.setDigested(false);
                cipherContext.setDigest(Arrays.copyOfRange(bArr, 0, 64));
            }
            // Page size leaves out the last 8 bytes unless output is compressed and unsigned. For
            // example, a 200-byte block gives 192.
            if (!jobOptions.getCompressed() || jobOptions.getSigned()) {
                pageSettings.setPageSize(bArr.length - 8);
            } else {
                pageSettings.setPageSize(bArr.length);
            }
            // If the page count has run past the page size, the whole block becomes the page and
            // verbose is turned off.
            if (pageSettings.getPageCount() > pageSettings.getPageSize()) {
                pageSettings.setPageSize(bArr.length);
                jobOptions.setVerbose(false);
            }
        }
        if (ErrorLogger.counter != 0) {
            i++;
            counter = i;
        }
        return pageSettings;
    }

    public static boolean verifyDigest(CipherContext cipherContext, byte[] bArr, byte[] bArr2, int i) {
        int i2 = counter;
        MessageDigest newDigest = cipherContext.newDigest();
        newDigest.update(bArr2);
        // Bytes go in as bArr2 and then bArr from offset i, the same order buildSignedPayload
        // hashes them.
        newDigest.update(Arrays.copyOfRange(bArr, i, bArr.length));
        boolean z = Arrays.equals(newDigest.digest(), cipherContext.getDigest());
        if (i2 != 0) {
            int i3 = ErrorLogger.counter;
            i3++;
            ErrorLogger.counter = i3;
        }
        return z;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
