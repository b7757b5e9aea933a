package com.dorratia.cryptosystem;

import java.util.HashMap;
import java.util.Map;

public abstract class ObfuscatedStrings {

    /**
     * Form field key sent together with {@link #requestValue}.
     */
    private static final String requestKey;

    /**
     * Form field value sent under {@link #requestKey}.
     */
    private static final String requestValue;

    /**
     * Form field key for the system fingerprint.
     */
    private static final String fingerprintParam;

    /**
     * Form field key for the hex-encoded hash of the license key.
     */
    private static final String licenseHashParam;

    /**
     * Marker whose presence in the server response rejects the license.
     */
    private static final String rejectionMarker;

    /**
     * When set, {@link #processJob} skips the license check and only dispatches the license.
     */
    public static boolean tamperFlag;

    /**
     * Checks a license against the backend server.
     * <p>
     * A missing license, a missing license key or a missing response is logged
     * and the license is passed to the ActionDispatcher. A rejected license is
     * logged and returned unchanged. Otherwise the response is applied through
     * the JobBuilder.
     *
     * @param license The LicenseInfo object containing the job details to process.
     * @return The processed LicenseInfo object, or the original if it could not be processed.
     */
    public static LicenseInfo processJob(LicenseInfo license) {
        if (tamperFlag) {
            ActionDispatcher.dispatch(license);
            return license;
        }

        if (license == null) {
            ErrorLogger.log(null, Messages.missingLicense);
            ActionDispatcher.dispatch(license);
            return license;
        }

        if (license.getLicenseKey() == null) {
            ErrorLogger.log(null, Messages.missingLicense);
            ActionDispatcher.dispatch(license);
            return license;
        }

        HashMap<String, String> authCredentials = new HashMap<>();
        authCredentials.put(requestKey, requestValue);
        authCredentials.put(fingerprintParam, SystemInfo.getFingerprint());

        String licenseKeyHash = Hashes.hashString(license.getLicenseKey());
        authCredentials.put(licenseHashParam, HexCodec.hexEncode(licenseKeyHash));

        String formEncoded = HttpHelper.encodeFormData(authCredentials);
        String postUrl = Config.baseUrl + Config.endpoint;
        String response = HttpHelper.sendRequestWithAuth(postUrl, formEncoded);

        LicenseInfo processed;

        if (response == null) {
            ErrorLogger.log(null, Messages.licenseFailure);
            ActionDispatcher.dispatch(license);
            return license;
        }

        if (response.contains(rejectionMarker)) {
            ErrorLogger.log(null, Messages.invalidLicense);
            return license;
        }

        processed = JobBuilder.build(response, license);

        return processed;
    }

    static {

        String[] segments = new String[5];
        int segmentIndex = 0;
        String obfuscatedParams = "";
        int segmentLength = "".length();
        int i = -1;
        char ch = '$';
        // -1 while reading the first source, 0 while reading the second
        int segType = -1;
        mainLoop:
        while (true) {
            i++;
            String chunk = obfuscatedParams.substring(i, i + ch);

            char[] chars = chunk.toCharArray();
            int len = chars.length;
            int segPos = 0;
            // At least one character is always decoded
            do {
                char ch2 = chars[segPos];
                char ch3 = (char) (ch2 ^ switch (segPos % 7) {
                    case 0 -> '\u0013';
                    case 1 -> '\u001a';
                    case 2 -> 'D';
                    case 3 -> '`';
                    case 4 -> 's';
                    case 5 -> '\u001d';
                    default -> '\u0011';
                });

                chars[segPos] = ch3;
                segPos++;
            } while (segPos < len);

            String segText = new String(chars).intern();

            segments[segmentIndex++] = segText;
            i += ch;
            if (i < segmentLength) {
                ch = obfuscatedParams.charAt(i);
                continue;
            }

            if (segType == 0) {
                String[] paramArr = segments;

                requestKey = HexCodec.hexDecode(paramArr[4]);
                requestValue = HexCodec.hexDecode(paramArr[0]);
                fingerprintParam = HexCodec.hexDecode(paramArr[1]);
                licenseHashParam = HexCodec.hexDecode(paramArr[2]);

                rejectionMarker = HexCodec.hexDecode(paramArr[3]);

                break mainLoop;
            }

            obfuscatedParams = "";
            segmentLength = "".length();
            ch = '\u0012';
            i = -1;
            segType = 0;
        }
    }
}
