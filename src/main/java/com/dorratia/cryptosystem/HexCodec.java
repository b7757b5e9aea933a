/*
 * Converts a string's bytes to text with two characters per byte through a lookup table built in
 * the static initializer, and converts such text back to a string.
 */
package com.dorratia.cryptosystem;

public abstract class HexCodec {
    private static final char[] hexDigits;
public static boolean disabled = false;
    public static String hexEncode(String original) {
            byte[] data = original.getBytes();
            char[] hexChars = new char[data.length * 2];
            for (int i = 0; i < data.length; i++) {
                    int byteValue = data[i] & 0xFF;
                    // The high four bits pick the first character and the low four the second, so
                    // byte 0xAB uses table entries 10 and 11; the table therefore needs at least
                    // 16 entries.
                    hexChars[i * 2] = hexDigits[byteValue >>> 4];
                    hexChars[i * 2 + 1] = hexDigits[byteValue & 0x0F];
            }
            return new String(hexChars);
    }
    public static String hexDecode(String hexString) {
            // An odd trailing character is dropped by the integer division; Character.digit gives
            // -1 for a non-base-16 character, and that value is folded into the byte.
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) ((Character.digit(hexString.charAt(i * 2), 16) << 4) + Character.digit(hexString.charAt(i * 2 + 1), 16));
            }
            return new String(bytes);
    }
    static {
            // XOR-decodes the lookup table with a repeating seven-value key
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                            case 0: key = 71; break;
                            case 1: key = 30; break;
                            case 2: key = 41; break;
                            case 3: key = 25; break;
                            case 4: key = 27; break;
                            case 5: key = 84; break;
                            default: key = 102; break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
            }
            hexDigits = new String(chars).intern().toCharArray();
    }
}
