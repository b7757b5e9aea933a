package com.dorratia.cryptosystem;

public abstract class PropertyCheck {

    private static final String expectedValue;

    static {
        // XOR-decode the embedded value before passing it on
        char[] chars = "".toCharArray();
        // Each char is XORed with one of seven masks picked by index mod 7, and the result is
        // hex-decoded.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        expectedValue = HexCodec.hexDecode(new String(chars).intern());
    }

    public static boolean matchesProperty() {

        final String val = System.getProperty(ObfuscatedLabels.labelThird);
        // An unset property gives false, and the case-blind comparison lets "ABC" match "abc".
        return val != null && val.equalsIgnoreCase(expectedValue);

    }
}
