/*
 * Turns a hex-encoded encrypted key record into a LicenseInfo by hex-decoding it, decrypting it
 * with the application key through CLEAR in single-job key mode, splitting the clear text on the
 * separator and mapping the parts onto the record. Decryption runs while the shared HandleRegistry
 * instance is locked. Log lines are written only when Config.enabledFlag is set, except decryption
 * exceptions, which are logged whatever the flag.
 */
package com.dorratia.cryptosystem;

/**
 * Package: com.dorratia.cryptosystem
 * Purpose: Internal logic for parsing key records.
 */
public abstract class KeyRecordParser {
    
    public static LicenseInfo parseKeyRecord(String encryptedKeyRecordText) {
        LicenseInfo licenseRecord = null;
        String decryptedText = null;
        
        if(encryptedKeyRecordText != null) {
            String cipherText = HexCodec.hexDecode(encryptedKeyRecordText);
            decryptedText = decryptPayload(cipherText);
            String[] splittedText = decryptedText != null
                    ? decryptedText.split(String.valueOf(AppDefaults.separator))
                    : new String[0];
            // The record needs exactly two parts, the comma-separated details and the signature;
            // anything else, including the empty array produced by a failed decryption, logs an
            // invalid record and returns null.
            if(splittedText.length == 2){
                String[] keyDetails = splittedText[0].split(",");
                // A details part without exactly seven fields is dropped without any log line, and
                // null is still returned.
                if(keyDetails != null && keyDetails.length == 7) {
                    licenseRecord = new LicenseInfo();
                    licenseRecord.setProductId(keyDetails[0]);
                    licenseRecord.setEdition(keyDetails[1]);
                    licenseRecord.setIssuedTo(keyDetails[2]);
                    licenseRecord.setEmail(keyDetails[3]);
                    licenseRecord.setExpiry(keyDetails[4]);
                    licenseRecord.setSeats(keyDetails[5]);
                    licenseRecord.setChecksum(keyDetails[6]);
                    licenseRecord.setSignature(splittedText[1]);
                }
            } else {
                if (Config.enabledFlag){
                    ErrorLogger.log(BitWriter.invalidRecordMessage);
                }
            }
        } else {
            if (Config.enabledFlag) {
                ErrorLogger.log(BitWriter.invalidRecordMessage);
            }
        }
        return licenseRecord;
    }
    
    private static String decryptPayload(String payload) {
        String decryptedText = null;
        HandleRegistry sealedHandleContainer = HandleRegistry.getInstance();
        try{
            sealedHandleContainer.setLocked(true);
            if (Config.enabledFlag) {
                ErrorLogger.log(BitWriter.decryptStartMessage);
            }
            try {
                // Decryption uses the fixed AppDefaults.key, and a null result or null clear text
                // counts as a failure.
                CLEARResult result = CLEAR.clearString().decrypt(payload, AppDefaults.key, CLEARMode.SingleJobDecryptionMode.SINGLE_JOB_KEY);
                if (result != null && result.getClearTextString() != null) {
                    decryptedText = result.getClearTextString();
                    if (Config.enabledFlag) {
                        ErrorLogger.log(BitWriter.decryptSuccessMessage);
                    }
                } else {
                    if (Config.enabledFlag) {
                        ErrorLogger.log(BitWriter.decryptFailureMessage);
                    }
                }
            } catch (Exception e) {
                // The exception is logged and swallowed, leaving decryptedText null so the caller
                // treats the record as invalid.
                ErrorLogger.logException(e, e.getMessage());
            }
        } catch (Exception f) {
            throw f;
        }
        sealedHandleContainer.setLocked(false);
        if (Config.enabledFlag) {
            ErrorLogger.log(BitWriter.decryptEndMessage);
        }
        return decryptedText;
    }
}
