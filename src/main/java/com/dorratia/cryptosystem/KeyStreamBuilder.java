/*
 * Converts between a CipherHeader and the raw bytes describing it, and derives a key stream from a
 * header. parseHeader reads three eight-byte blocks starting at offset 8 of the clear text and
 * detects a streaming header by a marker pair. buildStreamKey packs the seed, offset, rounds, two
 * four-byte mask blocks and eight key-index bytes into a key. It then passes that key, the label
 * and the given bytes to CLEAR headerless stream encryption and returns the output as longs.
 */
package com.dorratia.cryptosystem;

import java.nio.ByteBuffer;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: Builds key streams using CLEAR Stream Mode.
 * Contains logic for deriving keys based on headers and seeds.
 */
public abstract class KeyStreamBuilder {
    
    public static long[] buildStreamKey(CipherHeader header, byte[] cipherText) {
        byte[] seed = ByteConversions.longToBytes(header.getSeed());
        byte[] mask1 = ByteConversions.intToBytes(header.getOffset());
        byte[] mask2 = ByteConversions.intToBytes(header.getRounds());
        byte[] mask3 = new byte[4];
        byte[] mask4 = new byte[4];
        byte[] mask5 = new byte[8];
        
        if (header.isStreaming()) {
            // The first four mask values fill mask3, the rest fill mask4
            int j = 0;
            for (int val : header.getMask()) {
                if (j > 3) mask4[j % 4] = (byte) val;
                else mask3[j % 4] = (byte) val;
                j++;
            }
        } else {
            // Non-streaming headers put iterations and mode into the same two slots that the mask
            // bytes fill for streaming headers.
            mask3 = ByteConversions.intToBytes(header.getIterations());
            mask4 = ByteConversions.intToBytes(header.getMode());
        }
        
        int k = 0;
        // mask5 holds eight bytes, so fewer key indices leave trailing zeros and more than eight
        // overrun the array.
        for (int val : header.getKeyIndices()) {
            mask5[k++] = (byte) val;
        }
        
        byte[] keyBytes = ArrayUtils2.concatBytes(seed, mask1, mask2, mask3, mask4, mask5);
        
        return ByteConversions.bytesToLongArray(CLEAR.clearStream()
                .encryptUSKWithMFAStart(keyBytes, header.getLabel(), cipherText,
                CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY_HEADERLESS, true)
                .getCipherText());
    }

    public static CipherHeader parseHeader(CipherHeader header1, byte[] clearText) {
        try {
            byte[] mask1 = new byte[8];
            byte[] mask2 = new byte[8];
            byte[] mask3 = new byte[8];
            // Bytes 0 to 7 are skipped, and the clear text must be at least 32 bytes long for all
            // three copies to fit.
            System.arraycopy(clearText, 8, mask1, 0, 8);
            System.arraycopy(clearText, 16, mask2, 0, 8);
            System.arraycopy(clearText, 24, mask3, 0, 8);
            
            // The byte order comes from Config.byteOrder and must match the writer's; the first
            // four bytes become offset and the next four become rounds.
            ByteBuffer bb = ByteBuffer.wrap(mask1).order(Config.byteOrder);
            header1.setOffset(bb.getInt());
            header1.setRounds(bb.getInt());
            
            // Streaming headers carry the marker pair in place of offset and rounds
            if (header1.getOffset() == StrengthConstants.markers[0] && header1.getRounds() == StrengthConstants.markers[1]) {
                header1.setStreaming(true);
                // Streaming headers keep the second block as eight unsigned values from 0 to 255
                // instead of two ints.
                int[] ints = new int[mask2.length];
                for (int i = 0; i < mask2.length; i++) {
                    ints[i] = mask2[i] & 0xFF;
                }
                header1.setMask(ints);
            } else {
                bb = ByteBuffer.wrap(mask2).order(Config.byteOrder);
                header1.setIterations(bb.getInt());
                header1.setMode(bb.getInt());
            }
            
            int[] count = new int[mask3.length];
            for (int i = 0; i < mask3.length; i++) {
                count[i] = mask3[i] & 0xFF;
            }
            header1.setKeyIndices(count);
            
        } catch (ArrayIndexOutOfBoundsException ex) {
            if (Config.verbose) {
                ErrorLogger.logException(ex, Messages.headerParseErrorMessage);
            }
            header1 = null;
        }
        return header1;
    }
}
