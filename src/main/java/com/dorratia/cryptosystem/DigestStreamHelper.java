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
            int count = counter;
            if (jobOptions.getVerbose()) {
                MessageDigest instance = MessageDigest.getInstance(StreamHeaderCodec.label);
                long[] words = cipherContext.getKeyBlock().getWords();
                int length = words.length;
                boolean stopped = false;
                int index = 0;
                while (index < length) {
                    instance.update(ByteConversions.longToBytes(words[index]));
                    index++;
                    if (count != 0) {
                        stopped = true;
                        break;
                    }
                }
                if (!stopped) {
                    words = cipherContext.getKeyBlock().getTail();
                    length = words.length;
                }
                stopped = false;
                index = 0;
                while (index < length) {
                    instance.update(ByteConversions.longToBytes(words[index]));
                    index++;
                    if (count != 0) {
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

    public static byte[] buildSignedPayload(CipherContext cipherContext, JobOptions jobOptions, byte[] body, ByteArrayOutputStream out) {
        try {
            int count = counter;
            boolean compressed = jobOptions.getCompressed();
            // With counter 0, compressed but unsigned output is returned as written, with no seed
            // or digest.
            if (count != 0 ? !compressed : compressed && !jobOptions.getSigned()) {
                return out.toByteArray();
            }
            MessageDigest newDigest = cipherContext.newDigest();
            newDigest.update(body);
            // The seed is hashed after the payload and also appended to the stream, so
            // verification can hash the same bytes in the same order.
            byte[] seed = ByteConversions.longToBytes(HandlerFactory.createProvider().getSeed());
            newDigest.update(seed);
            out.write(seed);
            byte[] digest = newDigest.digest();
            byte[] payload;
            if (count != 0) {
                payload = digest;
            } else if (digest.length == 64) {
                payload = out.toByteArray();
            } else {
                throw new Exception(ErrorMessages.DIGEST_LENGTH_INVALID);
            }
            int index;
            if (count != 0) {
                index = jobOptions.getCompressed() ? 1 : 0;
            } else if (jobOptions.getCompressed() && cipherContext.getBlockCount() > 1) {
                cipherContext.setDigest(digest);
                return payload;
            } else {
                index = 0;
            }
            // The digest is copied in behind the leading 8 bytes
            while (index < digest.length) {
                payload[index + 8] = digest[index];
                index++;
                if (count != 0) {
                    break;
                }
            }
            return payload;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PageSettings consumeHeaderBlock(byte[] block, PageSettings pageSettings, JobOptions jobOptions, CipherContext cipherContext) {
        int count = counter;
        boolean compressed = jobOptions.getCompressed();
        if (count != 0) {
            if (compressed) {
                pageSettings.setPageSize(block.length - 8);
            }
            pageSettings.setPageSize(block.length);
        } else {
            if (!compressed) {
                // When uncompressed, the 64 digest bytes sit at the current page count, which then
                // moves past them.
                cipherContext.setDigest(Arrays.copyOfRange(block, pageSettings.getPageCount(), pageSettings.getPageCount() + 64));
                pageSettings.setPageCount(pageSettings.getPageCount() + 64);
            } else if (!cipherContext.hasHeader() && cipherContext.hasTrailer()) {
                pageSettings.setEnabled(true);
                cipherContext.setDigested(false);
                cipherContext.setDigest(Arrays.copyOfRange(block, 0, 64));
            }
            // Page size leaves out the last 8 bytes unless output is compressed and unsigned. For
            // example, a 200-byte block gives 192.
            if (!jobOptions.getCompressed() || jobOptions.getSigned()) {
                pageSettings.setPageSize(block.length - 8);
            } else {
                pageSettings.setPageSize(block.length);
            }
            // If the page count has run past the page size, the whole block becomes the page and
            // verbose is turned off.
            if (pageSettings.getPageCount() > pageSettings.getPageSize()) {
                pageSettings.setPageSize(block.length);
                jobOptions.setVerbose(false);
            }
        }
        if (ErrorLogger.counter != 0) {
            count++;
            counter = count;
        }
        return pageSettings;
    }

    public static boolean verifyDigest(CipherContext cipherContext, byte[] input, byte[] body, int offset) {
        int count = counter;
        MessageDigest newDigest = cipherContext.newDigest();
        newDigest.update(body);
        // Bytes go in as body and then input from offset on, the same order buildSignedPayload
        // hashes them.
        newDigest.update(Arrays.copyOfRange(input, offset, input.length));
        boolean matches = Arrays.equals(newDigest.digest(), cipherContext.getDigest());
        if (count != 0) {
            int errors = ErrorLogger.counter;
            errors++;
            ErrorLogger.counter = errors;
        }
        return matches;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
