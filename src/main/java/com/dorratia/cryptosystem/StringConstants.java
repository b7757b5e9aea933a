/*
 * Builds sixteen constant strings once, when the class is initialised. The static block walks one
 * packed string, then a second, cutting them into chunks whose lengths come from the packed data,
 * reverses a per-position XOR on each chunk and stores the result in a slot array in order. Each
 * public field is then set by passing one slot through TextCipher.decode, so a field's value
 * depends only on its slot index, not on the order of assignment.
 */
package com.dorratia.cryptosystem;

/**
 * Table of strings decoded at class initialisation.
 *
 * <p>Each entry is unpacked from a length-prefixed packed string, XOR-ed with a key
 * that cycles with period 7 over the character position, and then passed through
 * {@link TextCipher#decode(String)}.
 */
public abstract class StringConstants {
    public static final String TEXT_SLOT_0;
    public static final String TEXT_SLOT_5;
    public static final String TEXT_SLOT_2;
    public static final String TEXT_SLOT_13;
    public static final String TEXT_SLOT_11;
    public static final String TEXT_SLOT_12;
    public static final String TEXT_SLOT_9;
    public static final String TEXT_SLOT_4;
    public static final String TEXT_SLOT_8;
    public static final String TEXT_SLOT_15;
    public static final String TEXT_SLOT_6;
    public static final String TEXT_SLOT_3;
    public static final String TEXT_SLOT_14;
    public static final String TEXT_SLOT_7;
    public static final String TEXT_SLOT_1;
    public static final String TEXT_SLOT_10;

    static {
        // Holds at most sixteen chunks; a seventeenth would overflow the array during
        // initialisation and make the class fail to load.
        String[] decoded = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk; later chunk lengths are stored in the packed string.
        char chunkLength = '\u0010';
        // Starts at -1 because the loop increments before cutting, so the first chunk begins at
        // index 0; later increments step past the one-character length prefix that precedes each
        // following chunk.
        int index = -1;
        boolean secondPart = false;
        while (true) {
            index++;
            // Each chunk must be at least one character long, because the do-while below writes
            // chars[0] before testing the length.
            String chunk = packed.substring(index, index + chunkLength);
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
                int key;
                // Position 8 uses the key for 8 % 7 = 1, which is 16; positions 0 and 6 share 27.
                switch (pos % 7) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 3;
                        break;
                    case 3:
                        key = 37;
                        break;
                    case 4:
                        key = 9;
                        break;
                    case 5:
                        key = 81;
                        break;
                    default:
                        key = 27;
                        break;
                }
                // XOR with the same key is its own inverse, so this recovers the characters that
                // were stored XOR-ed.
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Chunks fill slots in the order they are read: the first packed string's chunks come
            // first, then the second's.
            decoded[count++] = new String(chars).intern();
            index += chunkLength;
            // After advancing past a chunk, the character at the new index gives the next chunk's
            // length when data remains.
            if (index < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            // The second packed string ends the loop; the first only switches to it.
            if (secondPart) {
                break;
            }
            // Second packed string, whose first chunk is 8 characters long.
            packed = "";
            packedLength = "".length();
            chunkLength = '\b';
            index = -1;
            secondPart = true;
        }
        // Every slot from 0 to 15 is read, so both packed strings together must yield exactly
        // sixteen chunks, or fewer slots leave null inputs for TextCipher.decode.
        TEXT_SLOT_0 = TextCipher.decode(decoded[0]);
        TEXT_SLOT_5 = TextCipher.decode(decoded[5]);
        TEXT_SLOT_2 = TextCipher.decode(decoded[2]);
        TEXT_SLOT_13 = TextCipher.decode(decoded[13]);
        TEXT_SLOT_11 = TextCipher.decode(decoded[11]);
        TEXT_SLOT_12 = TextCipher.decode(decoded[12]);
        TEXT_SLOT_9 = TextCipher.decode(decoded[9]);
        TEXT_SLOT_4 = TextCipher.decode(decoded[4]);
        TEXT_SLOT_8 = TextCipher.decode(decoded[8]);
        TEXT_SLOT_15 = TextCipher.decode(decoded[15]);
        TEXT_SLOT_6 = TextCipher.decode(decoded[6]);
        TEXT_SLOT_3 = TextCipher.decode(decoded[3]);
        TEXT_SLOT_14 = TextCipher.decode(decoded[14]);
        TEXT_SLOT_7 = TextCipher.decode(decoded[7]);
        TEXT_SLOT_1 = TextCipher.decode(decoded[1]);
        TEXT_SLOT_10 = TextCipher.decode(decoded[10]);
    }
}
