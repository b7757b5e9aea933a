package com.dorratia.cryptosystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ItemFetcher — fetches cipher info items from the server.
 */
public abstract class ItemFetcher {

    private static final String PARAM_KEY;
    private static final String PARAM_VALUE;
    private static final String LABEL_KEY;
    private static final String TOKEN_KEY;
    private static final String ERROR_MARKER;

    static {
        String[] parts = new String[5];
        int count = 0;
        count = unpack("", 18, parts, count);
        unpack("", 26, parts, count);
        PARAM_KEY = StringDecoder.decode(parts[2]);
        PARAM_VALUE = StringDecoder.decode(parts[1]);
        LABEL_KEY = StringDecoder.decode(parts[4]);
        TOKEN_KEY = StringDecoder.decode(parts[3]);
        ERROR_MARKER = StringDecoder.decode(parts[0]);
    }

    /**
     * Splits a packed string into length-prefixed chunks (the first chunk's length is given,
     * each following chunk is preceded by a length char) and stores the decoded chunks.
     */
    private static int unpack(String packed, int firstLength, String[] out, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            out[index++] = xorChunk(packed.substring(pos, pos + length));
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    private static String xorChunk(String chunk) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ keyAt(i));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 78;
            case 1:
                return 32;
            case 2:
                return 49;
            case 3:
                return 49;
            case 4:
                return 90;
            case 5:
                return 37;
            default:
                return 34;
        }
    }

    public static List<CipherInfo> fetch(SessionRecord authToken) {
        return fetchAll(authToken, true, false);
    }

    private static List<CipherInfo> fetchAll(
            SessionRecord authToken,
            boolean includeVless,
            boolean supplementalOnly) {

        List<CipherInfo> results = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        boolean flowFlag = Flags.active;
        params.put(PARAM_KEY, PARAM_VALUE);
        params.put(LABEL_KEY, authToken.getLabel());
        params.put(TOKEN_KEY, authToken.getToken());

        String response = HttpHelper.sendRequestWithToken(
            Config.baseUrl + Config.itemsPath,
            HttpHelper.encodeFormData(params),
            authToken.getTitle());

        if (flowFlag || response != null) {
            if (flowFlag || !response.contains(ERROR_MARKER)) {
                List<CipherInfo> cipherItems = CipherInfoParser.parse(response);

                if (flowFlag || cipherItems != null) {
                    if (flowFlag || cipherItems.size() > 0) {
                        for (CipherInfo cipherItem : cipherItems) {
                            if (flowFlag) return results;

                            // In supplemental mode only items passing both checks are considered
                            if (supplementalOnly) {
                                if (!cipherItem.isEnabled()) continue;
                                if (!cipherItem.isAvailable()) continue;
                            }

                            boolean inclusion = includeVless;

                            if (!inclusion) {
                                results.add(cipherItem);
                            } else if (EnumLookup.matchesType(cipherItem.getType())) {
                                results.add(cipherItem);
                            }
                        }
                    }
                }
                if (!flowFlag) {
                    return results;
                }
            } else {
                ErrorLogger.report(
                    null,
                    ErrorMessages.responseRejected);
                return results;
            }
        }

        ErrorLogger.report(
            null,
            ErrorMessages.requestFailed);
        return results;
    }
}
