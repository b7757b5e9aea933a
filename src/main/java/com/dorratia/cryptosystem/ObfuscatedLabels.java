package com.dorratia.cryptosystem;

public abstract class ObfuscatedLabels {
    public static final String labelFirst;

    public static final String labelSecond;

    public static final String labelThird;


    static {

        String[] parts = new String[3];
        int partIndex = 0;
        String source = "";
        int totalLen = source.length();
        int jump = 30;
        int readPos = -1;

        parsing:
        while (true) {
            readPos++;
            String piece = source.substring(readPos, readPos + jump);

            char[] buf = piece.toCharArray();
            int sz = buf.length;

            int iter = 0;
            // At least one character is always decoded
            do {
                char orig = buf[iter];
                char dec;
                int mask;

                switch (iter % 7) {
                    case 0 -> mask = '>';
                    case 1 -> mask = 22;
                    case 2 -> mask = 'v';
                    case 3 -> mask = 'f';
                    case 4 -> mask = 'u';
                    case 5 -> mask = 'D';
                    default -> mask = '-';
                }
                dec = (char) (orig ^ mask);

                buf[iter] = dec;
                iter++;
            } while (iter < sz);

            String cooked = new String(buf);


            cooked = cooked.intern();

            parts[partIndex++] = cooked;

            readPos += jump;
            if (readPos < totalLen) {
                jump = source.charAt(readPos);
                continue parsing;
            }

            break;
        }

        String[] retArr = parts;

        labelFirst = HexCodec.hexDecode(retArr[1]);
        labelSecond = HexCodec.hexDecode(retArr[0]);
        labelThird = HexCodec.hexDecode(retArr[2]);
    }
}
