package com.dorratia.cryptosystem;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public abstract class RecordCodec {
    /** The data XOR a key stream of SplitMix values seeded with the hash. */
    public static byte[] stretch(long hash, byte[] data) {
        byte[] out = new byte[data.length];
        long state = hash;
        for (int i = 0; i < data.length; i++) {
            if (i % 8 == 0) {
                state = SplitMixer.mix(state + 0x9E3779B97F4A7C15L);
            }
            out[i] = (byte) (data[i] ^ (state >>> (8 * (i % 8))));
        }
        return out;
    }

    /** The records serialized in the bytes, or null when they don't read. */
    public static Object[] decodeRecords(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Object[]) in.readObject();
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
            return null;
        }
    }
}
