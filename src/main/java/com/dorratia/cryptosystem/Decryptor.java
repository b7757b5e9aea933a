/*
 * Builds a comma-joined string from seven license fields and decrypts it with the license's MFA
 * key and a default key, keeping the handle registry locked meanwhile and returning the clear text
 * or null.
 */
package com.dorratia.cryptosystem;

public abstract class Decryptor {
    public static String decryptString(LicenseInfo fields) {
            String result = null;
            HandleRegistry registry = HandleRegistry.getInstance();
            registry.setLocked(true);
        if (Config.enabledFlag) ErrorLogger.log(BitWriter.LOG_START);
                    byte[] fieldBytes = joinFields(fields).getBytes();
            try {
                            // Any exception here is logged and swallowed, so control still reaches
                            // the unlock below and the method returns null.
                            CLEARResult clearResult = CLEAR.clearString().decryptWithMFA(fields.getMfaKey(), AppDefaults.defaultKey, fieldBytes, CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY);
                            if (clearResult != null && clearResult.getClearTextString() != null) {
                                            result = clearResult.getClearTextString();
                        if (Config.enabledFlag) ErrorLogger.log(BitWriter.LOG_SUCCESS);
                            }
                            else if (Config.enabledFlag) ErrorLogger.log(BitWriter.LOG_NO_RESULT);
            }
            catch (Exception e) {
                            ErrorLogger.log(e, e.getMessage());
            }
            registry.setLocked(false);
        if (Config.enabledFlag) ErrorLogger.log(BitWriter.LOG_END);
        return result;
    }
    private static String joinFields(LicenseInfo fields) {
            // The fields are joined in a fixed order; Java string concatenation turns a null field
            // into the text "null".
            return fields.getProduct() + "," + fields.getEdition() + "," + fields.getSerial() + "," + fields.getRegion() + "," + fields.getPlan() + "," + fields.getEmail() + "," + fields.getOwner();
    }
}
