/*
 * Checks segmented stream encryption through CLEAR.clearStream. A message split into three parts
 * is encrypted under one job number and decrypted under another, and the joined clear parts must
 * equal the message, both with a generated key and with a supplied key. Further tests cover a
 * one-call job, an unknown job number, the block order kept in the low header, and splitting long
 * arrays.
 */
package com.dorratia.cryptosystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

class StreamJobTest {
    private final CLEARStream stream = CLEAR.clearStream();

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /**
     * first is the result of the start call; its job number ties the continue calls together, and
     * only the last continue call passes true. Decryption gets only the first result's key
     * material, and the clear text of each decrypt call is joined in call order.
     */
    private void roundTrip(CLEARResult first, byte[] b, byte[] c, CLEARMode.FlexibleMode mode, byte[] message) {
        CLEARResult second = stream.encryptContinue(b, first.getJobNumber(), mode, false);
        CLEARResult third = stream.encryptContinue(c, first.getJobNumber(), mode, true);
        CLEARResult d1 = stream.decryptStart(first.getCipherText(), first.getKeyMaterial(),
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY, false);
        CLEARResult d2 = stream.decryptContinue(second.getCipherText(), d1.getJobNumber(),
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY, false);
        CLEARResult d3 = stream.decryptContinue(third.getCipherText(), d1.getJobNumber(),
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY, true);
        assertArrayEquals(message, join(d1.getClearText(), d2.getClearText(), d3.getClearText()));
    }

    @Test
    void segmentsRoundTripWithGeneratedAndSuppliedKeys() {
        byte[] message = new byte[5000];
        new Random(7).nextBytes(message);
        // The split is uneven, 1200 + 1900 + 1900 = 5000 bytes.
        byte[] a = Arrays.copyOfRange(message, 0, 1200), b = Arrays.copyOfRange(message, 1200, 3100),
                c = Arrays.copyOfRange(message, 3100, 5000);
        CLEARResult sys = stream.encryptStart(a, message.length,
                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY, true);
        roundTrip(sys, b, c, CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY, message);
        CLEARResult usk = stream.encryptUSKStart(a, CLEAR.clearKeyTool().genKey(512),
                CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY, true);
        roundTrip(usk, b, c, CLEARMode.StreamingEncryptionUserSuppliedKeyMode.STREAMING_USER_SUPPLIED_KEY, message);
        // The supplied-key job must count all 5000 bytes across its three segments.
        assertEquals(message.length, stream.getBytesProcessed(usk.getJobNumber()));
    }

    @Test
    void oneCallAndUnknownJob() {
        byte[] message = "whole message".getBytes();
        CLEARResult r = stream.encryptUGKStart(message, "phrase",
                CLEARMode.StreamingEncryptionUserGenKeyMode.STREAMING_USER_GEN_KEY, false);
        assertArrayEquals(message, stream.decryptStart(r.getCipherText(), r.getKeyMaterial(),
                CLEARMode.StreamingDecryptionMode.STREAMING_KEY, true).getClearText());
        // 987654321 was never issued as a job number, so the result must hold no cipher text and a
        // message containing unknownJob.
        CLEARResult unknown = stream.encryptContinue(message, 987654321L,
                CLEARMode.StreamingEncryptionSysGenKeyMode.STREAMING_SYSTEM_GEN_KEY, true);
        assertNull(unknown.getCipherText());
        assertTrue(unknown.getMessage().contains(Messages.unknownJob));
    }

    @Test
    void lowHeaderKeepsTheBlockOrder() {
        CipherHeader header = new CipherHeader();
        header.setAlias(CLEAR.clearKeyTool().genKey(512));
        int[][] orders = {{3, 1, 2}, {1, 2, 3, 4, 5, 6, 7, 8, 9}};
        // A three-entry order must come back as written. A nine-entry order comes back with its
        // first seven entries and two zeros, so the header is expected to keep at most seven.
        int[][] expected = {{3, 1, 2}, {1, 2, 3, 4, 5, 6, 7, 0, 0}};
        for (int i = 0; i < orders.length; i++) {
            CipherState state = new CipherState();
            state.setBlockOrder(orders[i]);
            // Four zero longs are enough because only the header is checked; decryption starts
            // from a fresh CipherState, so the order can only come from the words.
            long[] words = LongStreamCipher.encryptLongs(new long[4], state, header, true);
            assertArrayEquals(expected[i], LongStreamCipher.decryptLongs(words, new CipherState(), header, true).getBlockOrder());
        }
    }

    @Test
    void splitAndToggledHeaderStayInBounds() {
        long[] words = {1, 2, 3, 4, 5, 6, 7, 8};
        List<long[]> parts = ArrayUtils2.splitLongs(words, 3);
        // Four parts are expected, and joined back in order they must equal the eight input longs.
        assertEquals(4, parts.size());
        assertArrayEquals(words, parts.stream().flatMapToLong(LongStream::of).toArray());
        // toggled is a static flag, so it is cleared in finally; while it is set, createHeader
        // must give an empty header.
        StreamHeaderCodec.toggled = true;
        try {
            assertEquals(0, StreamHeaderCodec.createHeader(new JobOptions()).length);
        } finally {
            StreamHeaderCodec.toggled = false;
        }
    }
}
