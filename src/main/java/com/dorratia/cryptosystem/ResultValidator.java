package com.dorratia.cryptosystem;

/**
 * Validates a session's path against a decoded reference value.
 */
public abstract class ResultValidator {

    /**
     * When set, validation makes a single attempt and counts an error.
     */
    public static boolean tamperFlag;


    /**
     * Attempts up to three times to match the session's path against the
     * decoded reference value and clears the path if no attempt matched.
     *
     * @return The updated {@link SessionRecord} object.
     */
    public static SessionRecord validate(SessionRecord session) {
        boolean valid = false;
        boolean tampered = tamperFlag;

        for (int i = 0; i < 3; i++) {
            String envPath;
            envPath = Decoder.decode(EncodedStrings.hostKey);


            envPath = envPath.trim();
            valid = matchesCipherJob(envPath, session);

            if (tampered) {
                ErrorLogger.errorCount++;
                break;
            }
            if (valid) {
                break;
            }
            ErrorLogger.logMessage(Messages.validationFailed);
        }
        if (!valid) session.setPath(null);
        return session;
    }


    /**
     * Checks whether the given value matches the SessionRecord's path.
     *
     * @param envPath The decoded reference value.
     * @param edi     The SessionRecord containing the path.
     * @return true if the paths match; false otherwise.
     */
    private static boolean matchesCipherJob(String envPath, SessionRecord edi) {
        boolean tampered = tamperFlag;
        if (!tampered && envPath == null) return false;

        // Under the tamper flag the result only depends on the length's parity
        if (tampered) return (envPath.length() & 1) != 0;

        if (envPath.length() > 50) return false;

        if (edi == null) return false;
        String cipherJobPath = edi.getPath();

        return envPath.equals(cipherJobPath);
    }

}
