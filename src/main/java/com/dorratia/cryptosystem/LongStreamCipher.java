/*
 * Hides an order list in one header word at the front or back of a long array, encrypts the array
 * headerless under the header's alias, and decryptLongs writes the recovered list back into the
 * same CipherState. The lowHeader flag picks both the header end and the list: block order with
 * the count in the first byte, or key words with the count in the last byte. Both methods read the
 * shared BuildFlags.enabled on entry, and encryptLongs flips it when ErrorLogger.errorCount is
 * nonzero, so later calls of either method take the other branches.
 */
package com.dorratia.cryptosystem;

import java.util.Random;

public abstract class LongStreamCipher {

    public static long[] encryptLongs(long[] words, CipherState st, CipherHeader header, boolean lowHeader) {

        boolean dbg = BuildFlags.enabled;

        Random rng = new Random();

        int[] order;
        if (lowHeader) {

            order = st.getBlockOrder();

        } else {

            order = st.getKeyWords();

        }

        // The prefix byte keeps only the low eight bits of the count, so 300 entries give a prefix
        // of 44.
        int count = (dbg || order != null) ? order.length : 0;

        byte prefix = (byte) count;

        // The header word is taken from the end it will later be written back to.
        long first = lowHeader ? words[0] : words[words.length - 1];

        byte[] bytes = ByteConversions.longToBytes(first);

        int allocCount = 3;

        if (dbg) {

            int beginIdx = lowHeader ? 1 : 0;

            if (beginIdx < bytes.length - 1) {

                allocCount = beginIdx;

            } else {

                first = ByteConversions.bytesToLong(bytes);

            }

        } else {

            if (lowHeader) {

                // count byte first, at most seven entries packed in order up to the end, random padding in between
                int endIdx = bytes.length - 1;
                // For an eight-byte word with count 3, entries go to bytes 5..7 and bytes 1..4 get
                // random padding, while the prefix still records the full count even past seven.
                int startIdx = count > 7 ? 7 : count;

                byte[] extra = new byte[endIdx - startIdx];

                rng.nextBytes(extra);

                bytes[0] = prefix;

                int idx = bytes.length - 1;

                if (count > 0) {

                    for (int i = startIdx - 1; i >= 0; i--) {

                        bytes[idx] = (byte) order[i];
                        idx--;

                    }

                }

                if (idx > 0) {

                    for (int e = extra.length - 1; e >= 0; e--) {

                        bytes[idx] = extra[e];
                        idx--;

                    }

                }

            } else {

                // entries packed from the start, random padding after them, count byte last
                bytes[bytes.length - 1] = prefix;

                // The prefix is compared as a signed byte, so a count of 128 or more makes every
                // slot padding; count 2 puts entries in bytes 0 and 1 and padding in bytes 2..6.
                for (int j = 0; j < bytes.length - 1; j++) {

                    if (j < prefix) {

                        bytes[j] = (byte) order[j];

                    } else {

                        bytes[j] = (byte) rng.nextInt(255);
                    }

                }

            }

            first = ByteConversions.bytesToLong(bytes);

        }

        // The three-long buffer lands in slots 1..3 beside a front header, or in slots 0..2 before
        // a back header, so four words are needed, matching the length decryptLongs accepts.
        long[] out = LongBufferAllocator.allocateLongs(allocCount);

        if (dbg) {

            System.arraycopy(out, 0, words, 0, out.length);

        } else if (lowHeader) {

            words[0] = first;
            System.arraycopy(out, 0, words, 1, out.length);

        } else {

            words[words.length - 1] = first;

            System.arraycopy(out, 0, words, 0, out.length);

        }

        // The whole array, header word included, is encrypted as one stream under the alias.
        byte[] payload = ByteConversions.longArrayToBytes(words);

        byte[] encrypted = CLEAR.clearStream()
                .encryptUSKStart(payload, header.getAlias(),
                        CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_HEADERLESS, true)
                .getCipherText();

        long[] result = ByteConversions.bytesToLongArray(encrypted);

        // Any logged error flips the shared flag for every later call.
        if (ErrorLogger.errorCount != 0) {

            BuildFlags.enabled = !dbg;
        }

        return result;
    }

    public static CipherState decryptLongs(long[] words, CipherState st, CipherHeader header, boolean lowHeader) {

        boolean dbg = BuildFlags.enabled;

        if (!dbg && words == null)

            return null;

        // Only four words are accepted, the size encryptLongs produces.
        if (words.length != 4)

            return null;

        if (!dbg && header == null)

            return null;

        if (header.getAlias() == null || st == null)

            return null;

        byte[] enc = ByteConversions.longArrayToBytes(words);

        CLEARResult res = CLEAR.clearStream()
                .decryptStart(enc, header.getAlias(),
                        CLEARMode.StreamingDecryptionMode.STREAMING_KEY_HEADERLESS, true);

        byte[] clear = res.getClearText();

        // Missing clear text is rejected only when the flag is off.
        if (!dbg) {

            if (clear == null) {

                return null;
            }

            clear = res.getClearText();
        }

        long[] outWords = ByteConversions.bytesToLongArray(clear);

        long first;
        if (dbg) {

            first = outWords[words.length - 1];

        } else {

            first = lowHeader ? outWords[0] : outWords[outWords.length - 1];

        }

        byte[] firstBlock = ByteConversions.longToBytes(first);

        int payloadLen;
        if (dbg) {

            payloadLen = ByteConversions.toUnsignedInt((byte) (lowHeader ? 1 : 0));

        } else if (lowHeader) {

            // The count is read unsigned, so a prefix byte of -128 gives 128.
            payloadLen = ByteConversions.toUnsignedInt(firstBlock[0]);

        } else {

            payloadLen = ByteConversions.toUnsignedInt(firstBlock[firstBlock.length - 1]);

        }

        if (dbg || payloadLen > 0) {

            int[] newOrder = new int[payloadLen];

            if (!dbg && lowHeader) {

                int idx = firstBlock.length - 1;
                int count = 0;
                // the entries end at the last byte in their order, so the last one is read first
                int stored = Math.min(payloadLen, idx);

                for (; idx >= 1 && count < payloadLen; idx--) {
                    newOrder[stored - ++count] = firstBlock[idx];
                }

                st.setBlockOrder(newOrder);

            } else {

                int k = dbg && lowHeader ? 1 : 0;

                // Entries are read from byte 0 up to the count or byte 6; unfilled slots stay
                // zero.
                for (int j = k; j < firstBlock.length - 1 && j < payloadLen; j++) {

                    newOrder[j] = firstBlock[j];
                    if (dbg)

                        break;
                }

                st.setKeyWords(newOrder);

            }

        }

        // With the flag on, the state has already been updated but null is returned.
        if (dbg) {

            return null;
        }

        return st;
    }

}
