package com.dorratia.cryptosystem;

import java.text.SimpleDateFormat;

import lombok.Getter;
import lombok.Setter;

/**
 * A licence record as the licence pipeline reads it: the key record's fields, the decrypted
 * record's fields, and the flags that LicensePolicy sets from them.
 */
@Getter
@Setter
public class LicenseInfo {
    private String productId;
    private String edition;
    private String issuedTo;
    private String email;
    private String seats;
    private String checksum;
    /** The key record's signature part: the payload that Decryptor decrypts with MFA. */
    private String signature;
    private String name;
    private String serial;
    private String customer;
    private String product;
    private String version;
    private String region;
    private String plan;
    private String owner;
    private String organization;
    private String contact;
    private String hostName;
    private String osName;
    private String osVersion;
    private String macAddress;
    private String hostUuid;
    private String licenseId;
    private String licenseKey;
    private String expiryDate;
    private String validUntil;
    private String startDate;
    private String endDate;
    private String[] restrictions;
    private String[] durations;
    private String[] features;
    private CipherType cipherType;
    private long expiry;
    private long graceExpiry;
    private long expiryTime;
    private long startTime;
    private long endTime;
    private long durationMillis;
    private boolean timed;
    private boolean perpetual;
    private boolean trial;
    private boolean bounded;
    private boolean hostBound;
    private boolean expired;
    private boolean inGrace;
    private boolean limited;
    private boolean limitReached;
    private boolean moduleA, moduleB, moduleC, moduleD, moduleE, moduleF, moduleG, moduleH, moduleI, moduleJ;
    private boolean encryptionAllowed, decryptionAllowed, streamingAllowed, singleJobAllowed;
    private boolean sysGenKeyAllowed, userGenKeyAllowed, userSuppliedKeyAllowed;
    private boolean hmacAllowed, complianceAllowed, textAllowed, fileAllowed, binaryAllowed;

    public String getPayload() {
        return signature;
    }

    public String getMfaKey() {
        return signature;
    }

    /** The key record's expiry date, in the pattern of ConstantStrings.textThird; it ends the licence. */
    public void setExpiry(String date) {
        endDate = date;
        try {
            expiry = new SimpleDateFormat(ConstantStrings.textThird).parse(date).getTime();
        } catch (Exception e) {
            expiry = 0L;
        }
    }

    public void setExpiry(long millis) {
        expiry = millis;
    }

    public SessionData getSession() {
        return new SessionData(startTime, expired, trial);
    }
}
