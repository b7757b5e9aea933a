/*
 * Transforms bytes with a key stream, a substitution table and a permutation table from a
 * CipherContext, gated by a shared static call counter.
 */
package com.dorratia.cryptosystem;

public abstract class StreamCipher {
        public static int callCount = 0;
        public static byte[] encryptBytes(byte[] data, CipherContext ctx) {

                    int index = 0;
                    int count = callCount;
                    byte[] result = new byte[data.length];
                    // once the counter is set, the input is returned unchanged
                    byte[] output = data;
                    if (count == 0) {
                            if (data.length > 0) {
                                    // Seed 3 plus offset 5 gives 8, which is even, so HeaderParser
                                    // supplies the key stream; an odd sum uses ByteReader.
                                    byte[] keyStream = (ctx.getSeed() + ctx.getOffset()) % 2 == 0 ? HeaderParser.keyStream(ctx, data.length) : ByteReader.readBytes(ctx, data.length);
                                            for (byte b : data) {
                                                            // Masking with 0xFF turns the signed byte into a 0
                                                            // to 255 table index; the cast below keeps the low
                                                            // eight bits.
                                                            int encryptedByte = keyStream[index] ^ ctx.getSubstitution()[b & 0xFF];
                                                            int permutedByte = ctx.getPermutation()[encryptedByte & 0xFF] - HashMixer.mixState(ctx);
                                                            result[index++] = (byte) permutedByte;
                                            }
                            }
                            output = result;
                    }
// The counter advances only while ErrorLogger.active is non-zero; otherwise every call keeps
// transforming.
if (ErrorLogger.active != 0) callCount = count + 1;
return output;}

}
