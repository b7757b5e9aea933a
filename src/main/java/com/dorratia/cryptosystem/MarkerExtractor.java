/*
 * Decodes two marker strings once at class load, then returns the text between their first
 * occurrences in an input. When TagMarkers.debugFlag is set it changes the bounds test and bumps
 * ErrorLogger.errorCount, which LongStreamCipher.encryptLongs checks to flip its own flag.
 */
package com.dorratia.cryptosystem;

public abstract class MarkerExtractor {

    private static final String startMarker;

    private static final String endMarker;

    static {
        // the packed string holds both markers as length-prefixed, XOR-encoded segments
        String packed = "";
        String[] parts = new String[2];
        int partCount = 0;
        int length = packed.length();
        // The first segment is 30 chars long; after each segment the next char gives the next
        // segment's length and pos++ skips it, so a second segment of length L starts at index 31.
        char segmentLength = '\u001e';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            // Each char is XORed with one of seven masks chosen by its position within its
            // segment.
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 109;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            parts[partCount++] = new String(chars).intern();
            if ((pos += segmentLength) < length) {
                segmentLength = packed.charAt(pos);
            } else {
                break;
            }
        }
        // Each decoded segment is then hex-decoded into one marker.
        startMarker = HexCodec.hexDecode(parts[0]);
        endMarker = HexCodec.hexDecode(parts[1]);
    }

    public static String extractBetween(String input) {

        String extracted = null;
        boolean dbg = TagMarkers.debugFlag;
        final int startIdx = input.indexOf(startMarker);
        // The end marker is searched from the start of the input, not after the start marker.
        final int endIdx = input.indexOf(endMarker);

        if (dbg || startIdx >= 0) {
            // With markers "<a>" and "</a>", input "x<a>hi</a>" gives start 1, end 6, and extracts
            // substring(4, 6), "hi"; otherwise null is returned.
            if ((dbg ? startIdx : endIdx) > 0) {
                extracted = input.substring(startIdx + startMarker.length(), endIdx)
                        .replace("", "")
                        .replace("", "");
            }
        }
        if (dbg) {

            ErrorLogger.errorCount++;

        }
        return extracted;
    }
}
